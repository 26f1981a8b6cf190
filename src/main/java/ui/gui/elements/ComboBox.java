/*
 * Thin JComboBox subclass that adds nothing beyond building the box from an array of elements.
 */
package ui.gui.elements;

import javax.swing.JComboBox;

/**
 * Wrapper for JComboBox.
 *
 * @param <E>
 *            Type of elements contained.
 */
public class ComboBox<E> extends JComboBox<E> {

	private static final long serialVersionUID = -2769426574621980803L;

	/**
	 * Create a new {@link ComboBox} containing the given elements.
	 * @param elements
	 *            Elements, kept in the order given.
	 */
	public ComboBox(E[] elements) {
		super(elements);
	}
}
