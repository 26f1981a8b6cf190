/*
 * Draws the edit button of a table row; TableDeleteButtonRenderer draws another label with it.
 */
package ui.gui.elements;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TableEditButtonRenderer implements TableCellRenderer {

	private Button button;

	public TableEditButtonRenderer() {
		this("edit");
	}

	protected TableEditButtonRenderer(String label) {
		button = new Button(label);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		return button;
	}
}
