/*
 * Tutorial button that registers itself in a static table under its step number, so tutorial code
 * can find it with getTButton. blink() flashes it red for a short time using a Swing timer.
 */
package ui.gui.elements;

import core.Globals;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Buttons for the tutorial window. Same standard as {@link Button}, additionally
 * supports being blinking buttons.
 */
public class TButton extends Button {

	private static final long serialVersionUID = -7698353271404859007L;
	/**
	 * One slot per tutorial step, indexed by step; a later button made for the same step replaces
	 * the earlier one.
	 */
	private static TButton[] tb_list = new TButton[Globals.TUTORIAL_STEPS];

	/**
	 * Using the button number, get a TButton up for e.g. blinking.
	 */
	public static TButton getTButton(int index) {
		// Returns null for a step that has no button yet.
		return tb_list[index];
	}
	
	private static final Color BLINK_COLOR = new Color(200, 0, 0);
	
	/**
	 * Add a listener for tutorial specific button clicks.
	 */
	public void addTutorialListener(ActionListener l) {
		addActionListener(l);
	}

	/**
	 * make button blink.
	 */
	public void blink() {
		// Fires every 500 ms; six ticks alternate red and normal, and the seventh restores the
		// normal color and stops the timer, about 3.5 seconds in all.
		Timer timer = new Timer(500, new ActionListener() {
			private int count = 0;
			private boolean on = true;

			@Override
			public void actionPerformed(ActionEvent e) {
				if (count >= 6) {
					setBackground(TButton.BACKGROUND_COLOR);
					((Timer) e.getSource()).stop();
				} else {
					setBackground(on ? BLINK_COLOR : TButton.BACKGROUND_COLOR);
					on = !on;
					count++;
				}
			}
		});
		timer.start();
	}
	
	/**
	 * Create new {@link TButton}.
	 * 
	 * @param text
	 *            Text of the button.
	 * @param step
	 *            Step number of the step; must be below 15.
	 */
	public TButton(String text, int step) {
		super(text);
		// Only the upper bound is checked here; a negative step fails when the array is indexed.
		if (step < Globals.TUTORIAL_STEPS)
			tb_list[step] = this;
		else
			throw new IllegalArgumentException("Illegal tutorial step");
	}
}
