/*
 * JScrollBar built from an inclusive range, with the arguments ordered min, max, extent, value.
 */
package ui.gui.elements;

import javax.swing.JScrollBar;

public class ScrollBar extends JScrollBar {

	private static final long serialVersionUID = 5949830375167259933L;

	/**
	 * ScrollBar object.
	 * @param vertical Whether the scroll bar is vertical.
	 * @param min Minimal value.
	 * @param max Maximal value.
	 * @param extent Visible amount.
	 * @param value Initial Value.
	 */
	public ScrollBar(boolean vertical, int min, int max, int extent,
			int value) {

		// JScrollBar's value can go no higher than max minus extent, so passing max + 1 with
		// extent 1 lets a 0 to 100 bar reach 100.
		super(vertical ? JScrollBar.VERTICAL : JScrollBar.HORIZONTAL, value,
				extent, min, max + 1);
	}
}
