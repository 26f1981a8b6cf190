/*
 * Panel that splits a millisecond duration into days, hours and minutes, each edited in its own
 * spinner, and rebuilds a millisecond value from them on request. The equals helpers let a
 * listener added through addChangeListener tell which spinner fired.
 */
package ui.gui.elements;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

/**
 * Panel with spinners for days, hours and minutes of a duration.
 */
public class DayHourMinuteSpinner extends JPanel {

	private static final long serialVersionUID = -6990708031020064486L;
	private NumberSpinner s_days, s_hours, s_minutes;
	private Label l_days, l_hours, l_minutes;
	/**
	 * Grid of two rows and three columns: the three labels fill the top row and the three spinners
	 * the bottom row, in the order they are added.
	 */
	private GridLayout layout = new GridLayout(2, 3);

	public DayHourMinuteSpinner(long timestamp) {
		setLayout(layout);

		// milliseconds and seconds are dropped
		timestamp /= 60000;
		int minutes = (int) (timestamp % 60);
		timestamp /= 60;
		int hours = (int) (timestamp % 24);
		timestamp /= 24;
		int days = (int) (timestamp);

		l_days = new Label(true, "days");
		l_days.setToDescription();
		l_days.setHorizontalAlignment(JLabel.CENTER);
		add(l_days);
		l_hours = new Label(true, "hours");
		l_hours.setToDescription();
		l_hours.setHorizontalAlignment(JLabel.CENTER);
		add(l_hours);
		l_minutes = new Label(true, "minutes");
		l_minutes.setToDescription();
		l_minutes.setHorizontalAlignment(JLabel.CENTER);
		add(l_minutes);
		// The day spinner is given a bound of 0 to 365; hours and minutes are bounded by their
		// natural ranges.
		s_days = new NumberSpinner(days, 0, 365, 1);
		add(s_days);
		s_hours = new NumberSpinner(hours, 0, 23, 1);
		add(s_hours);
		s_minutes = new NumberSpinner(minutes, 0, 59, 1);
		add(s_minutes);
	}
	
	public void addChangeListener(ChangeListener l) {
		s_days.addChangeListener(l);
		s_hours.addChangeListener(l);
		s_minutes.addChangeListener(l);
	}
	
	public void setPickersEnabled(boolean enable) {
		s_days.setEnabled(enable);
		s_hours.setEnabled(enable);
		s_minutes.setEnabled(enable);
	}
	
	/**
	 * Compares by reference, so it is true only for this panel's own spinner object, such as an
	 * event source.
	 */
	public boolean equalsDaySpinner(Object ns) {
		if(s_days == ns)
			return true;
		return false;
	}
	
	public boolean equalsHourSpinner(Object ns) {
		if(s_hours == ns)
			return true;
		return false;
	}
	
	public boolean equalsMinuteSpinner(Object ns) {
		if(s_minutes == ns)
			return true;
		return false;
	}
	
	public boolean equalsAnySpinner(Object ns) {
		if(equalsDaySpinner(ns) || equalsHourSpinner(ns) || equalsMinuteSpinner(ns))
			return true;
		return false;
	}
	
	public long getTimestamp() {
		// The 60L makes the arithmetic long; for example, 1 day, 1 hour and 1 minute gives 60000 *
		// (1 + 60 * (1 + 24)) = 90060000 ms.
		return 60L * 1000 * ((int) s_minutes.getValue()
				+ 60 * ((int) s_hours.getValue() + 24 * ((int) s_days.getValue())));
	}
}
