/*
 * JPanel that can paint a two-color linear gradient across its whole area in one of four
 * directions. setGradientBackground stores the start color as the background and the end color in
 * a field, and paintComponent draws the gradient whenever that end color is not null.
 * disableGradientBackground restores plain opaque painting.
 */
package ui.gui.elements;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * A JPanel that supports background gradients as well.
 * @see JPanel
 */
public class Panel extends JPanel {

	private static final long serialVersionUID = -6820439625967902167L;
	/**
	 * A null value means there is no gradient; paintComponent uses this as its switch.
	 */
	private Color bgGradientColor2 = null;
	public static final int GRADIENT_DIRECTION_VERTICAL = 0;
	public static final int GRADIENT_DIRECTION_HORIZONTAL = 1;
	public static final int GRADIENT_DIRECTION_DIAGONAL = 2;
	public static final int GRADIENT_DIRECTION_INVERSE_DIAGONAL = 3;
	private int gradientDirection;
	
	/**
	 * Set a background gradient. The start color is set as the background
	 * color of the panel.
	 * 
	 * @param from
	 *            Color to paint from.
	 * @param to
	 *            Color to paint to. Should have the same brightness as the
	 *            start color to maintain a good looking gradient.
	 * @param gradientDirection
	 *            Controls the direction of the gradient; one of
	 *            {@link Panel#GRADIENT_DIRECTION_VERTICAL},
	 *            {@link Panel#GRADIENT_DIRECTION_HORIZONTAL},
	 *            {@link Panel#GRADIENT_DIRECTION_DIAGONAL} or
	 *            {@link Panel#GRADIENT_DIRECTION_INVERSE_DIAGONAL}.
	 */
	public void setGradientBackground(Color from, Color to,
			int gradientDirection) {
		// The panel is made non-opaque so that super.paintComponent does not paint the background
		// fill over the gradient.
		setOpaque(false);
		setBackground(from);
		bgGradientColor2 = to;
		// The colors are set before this check, so an invalid direction throws only after the
		// background and the end color have already changed.
		if(gradientDirection >= GRADIENT_DIRECTION_VERTICAL && gradientDirection <= GRADIENT_DIRECTION_INVERSE_DIAGONAL)
			this.gradientDirection = gradientDirection;
		else
			throw new IllegalArgumentException("invalid gradientDirection");
	}
	
	/**
	 * Disables the background gradient.
	 */
	public void disableGradientBackground() {
		bgGradientColor2 = null;
		setOpaque(true);
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (bgGradientColor2 != null) {
			Graphics2D g2d = (Graphics2D) g;
			GradientPaint gp;
			Point p1 = null, p2 = null;
			
			// set gradient rendering hints
			g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
					RenderingHints.VALUE_RENDER_QUALITY);
			
			// set gradient properties
			if(gradientDirection == GRADIENT_DIRECTION_HORIZONTAL || gradientDirection == GRADIENT_DIRECTION_VERTICAL || gradientDirection == GRADIENT_DIRECTION_DIAGONAL) {
				// Three directions start at the top-left corner and differ only in where they end.
				p1 = new Point(0, 0);
				if(gradientDirection == GRADIENT_DIRECTION_HORIZONTAL) {
					p2 = new Point(getWidth(), 0);
				} else if(gradientDirection == GRADIENT_DIRECTION_VERTICAL) {
					p2 = new Point(0, getHeight());
				} else if(gradientDirection == GRADIENT_DIRECTION_DIAGONAL) {
					p2 = new Point(getWidth(), getHeight());
				}	
			} else if(gradientDirection == GRADIENT_DIRECTION_INVERSE_DIAGONAL) {
				// The inverse diagonal runs from the top-right corner to the bottom-left.
				p1 = new Point(getWidth(), 0);
				p2 = new Point(0, getHeight());
			}
			
			// The gradient is built again on every paint from the current size, so it always spans
			// the panel after a resize.
			gp = new GradientPaint(p1, getBackground(), p2,
					bgGradientColor2);
			g2d.setPaint(gp);
			g2d.fillRect(0, 0, getWidth(), getHeight());
		}
		// This always runs, so child painting and the plain background, when no gradient is set,
		// work as in a normal JPanel.
		super.paintComponent(g);

	}
}
