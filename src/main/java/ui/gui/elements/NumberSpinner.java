/*
 * JSpinner over whole numbers in an inclusive range.
 */
package ui.gui.elements;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class NumberSpinner extends JSpinner {

	private static final long serialVersionUID = 3914201587032176254L;

	public NumberSpinner(int value, int min, int max, int step) {
		super(new SpinnerNumberModel(value, min, max, step));
	}
}
