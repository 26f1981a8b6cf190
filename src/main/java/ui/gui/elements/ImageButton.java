/*
 * Button that shows only an image loaded from a class-path resource, with no fill, border or focus
 * painting; the background argument is not used.
 */
package ui.gui.elements;

import java.awt.Color;
import java.awt.Image;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import ui.gui.ExceptionHandler;

public class ImageButton extends JButton {

	private static final long serialVersionUID = 1540528241729786270L;

	public ImageButton(String path, Color background) {
		super();
		try {
			Image bg = ImageIO.read(getClass().getResource(path));
			this.setIcon(new ImageIcon(bg));
		} catch (IOException e) {
			// A failed read is passed to ExceptionHandler, and the button stays without an icon.
			ExceptionHandler.addException(e, true, false);
		}
		this.setContentAreaFilled(false);
		this.setFocusPainted(false);
		this.setBorderPainted(false);
	}
}
