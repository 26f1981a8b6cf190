/*
 * Project-wide label that keeps one static font name and size set for all labels, shows either
 * literal text or a language-key lookup with its tooltip, and follows font changes.
 */
package ui.gui.elements;

import java.awt.Font;

import javax.swing.JLabel;

import languages.Language;

import listeners.FontListener;
import listeners.GUIListenerSubject;

public class Label extends JLabel implements FontListener {

	private static final long serialVersionUID = 5742858256199923308L;
	/**
	 * These sizes are static and shared by all labels; they must be set before labels are built,
	 * since the constructors read them.
	 */
	public static int FONT_SMALL, FONT_MEDIUM, FONT_LARGE;
	public static int FONT_MINI = 10;
	public static String FONT_NAME;

	public Label(String text) {
		super(text);
		this.setFont(new Font(FONT_NAME, Font.BOLD, FONT_SMALL));
		GUIListenerSubject.addFontListener(this);
	}

	public Label(boolean staticText, String textOrLabel) {
		this(staticText, textOrLabel, false);
	}

	public Label(boolean staticText, String textOrLabel, boolean alignRight) {
		// staticText chooses between looking up a language key and showing the argument as literal
		// text; only a key also gets a tooltip.
		this(staticText ? Language.getString(textOrLabel) : textOrLabel);
		if (alignRight)
			setHorizontalAlignment(JLabel.RIGHT);
		if (staticText)
			this.setToolTipText(Language.getTooltip(textOrLabel));
	}
	
	public void setToDescription() {
		this.setFont(new Font(FONT_NAME, Font.PLAIN, FONT_MINI));
	}
	
	public void setToTitle() {
		this.setFont(new Font(FONT_NAME, Font.BOLD, FONT_MEDIUM));
	}

	@Override
	public void updateFont(String font) {
		FONT_NAME = font;
		// Only the family changes; setToDescription and setToTitle styles and sizes are kept.
		this.setFont(new Font(FONT_NAME, this.getFont().getStyle(),
				this.getFont().getSize()));
	}
}
