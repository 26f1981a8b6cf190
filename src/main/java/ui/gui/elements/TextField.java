/*
 * Project-wide text field that, like Label, keeps one static font name and size set for all text
 * fields and follows font changes.
 */
package ui.gui.elements;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JTextField;

import listeners.FontListener;
import listeners.GUIListenerSubject;

public class TextField extends JTextField implements FontListener {

	private static final long serialVersionUID = 2207447520716113140L;
	public static int FONT_SMALL, FONT_MEDIUM, FONT_LARGE;
	public static String FONT_NAME;
	private int minWidth;

	public TextField() {
		this("");
	}

	public TextField(String text) {
		super(text);
		this.setFont(new Font(FONT_NAME, Font.PLAIN, FONT_MEDIUM));
		GUIListenerSubject.addFontListener(this);
	}

	public void setFontSize(int size) {
		this.setFont(new Font(FONT_NAME, this.getFont().getStyle(), size));
	}

	/**
	 * Keeps the field at least this wide, even while it is empty.
	 */
	public void setMinWidth(int width) {
		minWidth = width;
		revalidate();
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		d.width = Math.max(d.width, minWidth);
		return d;
	}

	@Override
	public Dimension getMinimumSize() {
		Dimension d = super.getMinimumSize();
		d.width = Math.max(d.width, minWidth);
		return d;
	}

	@Override
	public void updateFont(String font) {
		FONT_NAME = font;
		this.setFont(new Font(FONT_NAME, this.getFont().getStyle(),
				this.getFont().getSize()));
	}
}
