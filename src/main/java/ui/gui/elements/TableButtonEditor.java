/*
 * Cell editor that shows a button in a table cell. A click stops the editing first, so the table
 * may change, and then reports the view row and the column to a TableRowActionListener.
 */
package ui.gui.elements;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

import listeners.TableRowActionListener;

public class TableButtonEditor extends DefaultCellEditor implements ActionListener {

	private static final long serialVersionUID = -2935218474567383815L;
	private Button button;
	private int row, column;
	private TableRowActionListener listener;

	public TableButtonEditor(JCheckBox checkBox, String label, int column, TableRowActionListener listener) {
		super(checkBox);
		this.column = column;
		this.listener = listener;
		button = new Button(label);
		button.addActionListener(this);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		this.row = row;
		return button;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		stopCellEditing();
		listener.buttonPressed(row, column);
	}
}
