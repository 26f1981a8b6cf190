/*
 * Adds one label and spinner row for a single zone's cooldown to the given panel. Spinner changes
 * are written to the context for that zone, and Settings enables or disables the row through
 * setEnabled.
 */
package ui.gui;

import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.gui.elements.DayHourMinuteSpinner;
import ui.gui.elements.Label;
import ui.gui.elements.Panel;

public class ZoneBox implements ChangeListener {

	private Label l_title;
	private GUI root;
	private int zoneNumber;
	private DayHourMinuteSpinner spinnerGroup;
	
	/**
	 * Changes gridx and gridy on the shared constraints, so the caller's c keeps gridy at the
	 * given row afterwards.
	 */
	public ZoneBox(int zoneNumber, int gridy, GridBagConstraints c, Settings parent, GUI root, boolean enabled, Panel panel) {
		
		this.root = root;
		this.zoneNumber = zoneNumber;
		
		l_title = new Label(true, "cooldownPerZone");
		// Appends the zone number to the translated label text, separated by a space.
		l_title.setText(l_title.getText() + " " + zoneNumber);
		l_title.setHorizontalAlignment(JLabel.RIGHT);
		c.gridx = 0;
		c.gridy = gridy;
		panel.add(l_title, c);
		
		spinnerGroup = new DayHourMinuteSpinner(root.getContext().getZoneCooldown(zoneNumber));
		c.gridx = 1;
		spinnerGroup.addChangeListener(this);
		// Only the pickers are enabled or disabled; the label always stays enabled.
		setEnabled(enabled);
		panel.add(spinnerGroup, c);
	}
	
	public void setEnabled(boolean enable) {
		spinnerGroup.setPickersEnabled(enable);
	}
	
	public void stateChanged(ChangeEvent e) {
		// Matches an event from any spinner in the group.
		if (spinnerGroup.equalsAnySpinner(e.getSource())) {
			root.getContext().setZoneCooldown(zoneNumber, spinnerGroup.getTimestamp());
		}
	}
}
