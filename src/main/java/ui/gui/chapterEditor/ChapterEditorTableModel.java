package ui.gui.chapterEditor;

import core.Vocable;

import java.text.SimpleDateFormat;

import javax.swing.table.AbstractTableModel;

import languages.Language;

import storage.Chapter;

public abstract class ChapterEditorTableModel extends AbstractTableModel 
{
	private static final long serialVersionUID = 1638647107109995541L;
	
	public ChapterEditorTableModel(ChapterEditor parent)	{
		this.parent = parent;
		
		// The patterns are read once, when the model is created, so a later language switch does
		// not change the date formats.
		nextFormat = new SimpleDateFormat(Language.getString("nextFormat"));
		sinceFormat = new SimpleDateFormat(Language.getString("sinceFormat"));
	}
	
	/**
	 * Parameters to display dates
	 */
	protected SimpleDateFormat nextFormat, sinceFormat;
	
	/**
	 * Reference to the Chapter object
	 */
	protected Chapter content;
	
	/**
	 * Reference to the ChapterEditor panel which enables clients to react on
	 * content changes
	 */
	protected ChapterEditor parent;
	
	/**
	 * Stores the new content in the table model
	 * 
	 * @param chapter	chapter containing all vocables for the table
	 */
	public void setData(Chapter chapter)	{
		// updateHeader must come after the content is assigned, and the structure change must come
		// after the headers are updated, so the rebuilt columns pick up the new titles.
		content = chapter;
		
		updateHeader();					//Update headers of columns and rows
        fireTableStructureChanged();	//Set the order of the columns
        fireTableDataChanged();			//Set the content of the columns
	}
	
	/**
	 * Returns the total number of rows occurring in this model
	 */
	@Override
	public int getRowCount() 
	{
		// Before the first setData the table is empty and does not fail on a null chapter.
		if(content == null) {
			return 0;
		} else {
			return content.getVocableNumber();
		}
		
	}
	
	/**
	 * Returns the total number of columns
	 */
	@Override
	public int getColumnCount() {return getColumnNames().length;}
	
	/**
	 * Returns the column index of the column where the Delete buttons are
	 * located.
	 * 
	 * @return the index of the Delete button column
	 */
	public abstract int getDeleteColumnNumber();
	
	/**
	 * Returns the column index of the column where the Edit buttons are located
	 * 
	 * @return	the index of the Edit button column.
	 * 			Range: [0, colCount - 1]
	 */
	public abstract int getEditColumnNumber();
	
	/**
	 * Updates the columns which depend on the language
	 */
	public abstract void updateHeader();
	
	/**
	 * Returns the title of the columns
	 */
	protected abstract String[] getColumnNames();

	/**
	 * This function in called by the table itself.
	 * Sets the value (a vocable field) of an editable cell and writes it to the
	 * table model.
	 * 
	 * @param value	the new value of the cell
	 * @param row	the row of the edited cell
	 * @param column	the column of the edited cell
	 */
	@Override
	public void setValueAt(Object value, int row, int column)	{
		// Every accepted edit marks the parent editor as changed, even if the value is the same as
		// before.
		updateVocable(content.getVocableList().get(row), column, value);
		parent.setChanged(true);
		// This event also triggers ChapterEditor.tableChanged.
		fireTableCellUpdated(row, column);	
	}
	
	protected abstract void updateVocable(Vocable voc, int column, Object value);
	
	/**
	 * Returns the title of the respective column
	 */
	@Override
	public String getColumnName(int col) {return getColumnNames()[col];}
}
