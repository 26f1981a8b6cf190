package ui.gui.chapterEditor;

import core.Vocable;

import java.util.Date;

import languages.Language;

import ui.gui.elements.Button;

public class ChapterEditorMinimalTableModel extends ChapterEditorTableModel 
{
	private static final long serialVersionUID = -7635035711701346575L;

	public ChapterEditorMinimalTableModel(ChapterEditor parent) {
		super(parent);
	}
	
	private String[] columnNames = {	
										Language.getString("wordi", 1),
										Language.getString("wordi", 2),
										Language.getString("zone"),
										Language.getString("nextTimestamp"),
										Language.getString("isActive"),
										"",
										""
									};

	/**
	 * Returns the title of the columns
	 */
	@Override
	protected String[] getColumnNames() {return columnNames;}
	
	/**
	 * Returns true if the given cell is editable.
	 */
	@Override
	public boolean isCellEditable(int row, int column) 
	{
		// Columns 5 and 6 are the edit and delete buttons. They must be editable so their button
		// editors can receive clicks.
		if(column == 0 || column == 1 || column == 4 || column == 5 || column == 6)
			return true;
		else return false;
	}

	/**
	 * Updates the corresponding vocable if the user manipulated the table's 
	 * content.
	 * 
	 * @param voc		vocable which shall get the new value
	 * @param column	index of the column from which the new value comes
	 * @param value		the new value from the table cell as object
	 */
	@Override
	protected void updateVocable(Vocable voc, int column, Object value) {
		// Only columns 0, 1 and 4 change a vocable. Zone and the timestamp are read-only.
		switch(column)	{
			case 0:	voc.setWord1((String)value); break;
			case 1: voc.setWord2((String)value); break;
			case 4: voc.setActive((Boolean)value); break;
		}
	}
	
	/**
	 * Returns an Object which shall be displayed inside a cell of the table's
	 * model.
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) 
	{
		Vocable voc = content.getVocableList().get(rowIndex);
		
		switch(columnIndex)
		{
			case 0: return voc.getWord1();
			case 1: return voc.getWord2();
			
			case 2: return voc.getZone();
			
			//Replace timestamp with a nice date
			case 3: return nextFormat.format(new Date(voc.getNextTimestamp()));
					
			// Button columns 5 and 6 return null and are drawn by their renderers.
			case 4: return voc.isActive();
			
			default: return null;
		}
	}
	
	@Override
	public Class<?> getColumnClass(int col)
    {
        switch(col)
        {
            case 0:
            case 1: return String.class;
            case 2: return Integer.class;
            case 3: return Long.class;
            case 4: return Boolean.class;
            
            case 5:
            case 6: return Button.class;
            default: return null;
		}
    }
	
	@Override
	public int getEditColumnNumber() {return 5;}
	
	@Override
	public int getDeleteColumnNumber() {return 6;}
	
	/**
	 * Updates the columns which depend on the language
	 */
	@Override
	public void updateHeader()
	{
		// Needs content to be set, so it must only be called after setData has assigned the
		// chapter.
		columnNames[0] = Language.getString("wordi", content.getLanguage1());
		columnNames[1] = Language.getString("wordi", content.getLanguage2());
	}
}
