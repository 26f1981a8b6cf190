/*
 * Project-wide button with a fixed blue look: the constructor looks up the label and tooltip by
 * language key, adds a hover highlight and a border shown only while focused, and registers for
 * font changes. The font name is held in a static field shared by all buttons.
 */
package ui.gui.elements;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;

import languages.Language;

import listeners.FontListener;
import listeners.GUIListenerSubject;

public class Button extends JButton implements FocusListener, FontListener {

	protected static final Color BACKGROUND_COLOR = 
			new Color(60, 90, 180);
	private static final long serialVersionUID = 1540528241729786270L;
	public static final int LARGE_HEIGHT = 40;
	public static final int SMALL_HEIGHT = 20;
	public static final int MEDIUM_HEIGHT = 30;
	/**
	 * Shared by every Button; updateFont overwrites it, so buttons created later use the most
	 * recent font.
	 */
	public static String FONT_NAME;

	public Button(String label) {

		super(Language.getString(label));

		// set color properties
		this.setBackground(BACKGROUND_COLOR);
		this.setForeground(Color.WHITE);
		this.setFocusPainted(false);

		// set font etc
		this.setFont(new Font(FONT_NAME, Font.BOLD, 12));

		// set border
		this.setBorder(BorderFactory.createMatteBorder(1, 3, 1, 3,
				BACKGROUND_COLOR.brighter().brighter()));
		// Border painting is turned off here and switched on only by focusGained, which gives the
		// focus marker.
		this.setBorderPainted(false);
		// The look and feel does not fill the content area; paintComponent fills it with the
		// current background color instead, so the hover color changes show.
		this.setContentAreaFilled(false);
		this.setOpaque(true);

		// set tooltip
		this.setToolTipText(Language.getTooltip(label));

		// Add mouse over effect - change color
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				setBackground(BACKGROUND_COLOR.brighter());
			}

			@Override
			public void mouseExited(MouseEvent e) {
				setBackground(BACKGROUND_COLOR);
			}
		});
		
		// Add focus listener - adds border on focus
		this.addFocusListener(this);
		
		// Set to height small
		setHeight(Button.SMALL_HEIGHT);
		
		GUIListenerSubject.addFontListener(this);
	}

	/**
	 * Use {@link #setBackground(Color)} to set color.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		// The fill comes before super.paintComponent, so the text and icon are drawn on top of the
		// background.
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		super.paintComponent(g);
	}

	@Override
	public void focusGained(FocusEvent e) {
		setBorderPainted(true);
	}

	@Override
	public void focusLost(FocusEvent e) {
		setBorderPainted(false);
	}
	
	public void setHeight(int height) {
		// Only the height is fixed; the width is kept from the current preferred and minimum
		// sizes.
		super.setPreferredSize(new Dimension(this.getPreferredSize().width, height));
		super.setMinimumSize(new Dimension(this.getMinimumSize().width, height));
	}

	@Override
	public void updateFont(String font) {
		FONT_NAME = font;
		// The style and size are kept and only the family changes.
		this.setFont(new Font(FONT_NAME, this.getFont().getStyle(),
				this.getFont().getSize()));
	}
}
