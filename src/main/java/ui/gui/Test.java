/*
 * A bare JPanel that only sets its background to red.
 */
package ui.gui;

import java.awt.Color;

import javax.swing.JPanel;

public class Test extends JPanel {
	private static final long serialVersionUID = 6079965871559592793L;

	public Test() {				
		this.setBackground(Color.RED);
	}
}
