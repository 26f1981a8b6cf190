/*
 * Draws the delete button of a table row.
 */
package ui.gui.elements;

public class TableDeleteButtonRenderer extends TableEditButtonRenderer {

	public TableDeleteButtonRenderer() {
		super("delete");
	}
}
