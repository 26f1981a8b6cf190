/*
 * Shows a chapter's vocables in eleven columns: both words and descriptions, the additional
 * description, zone, next and since dates, the active flag, and the edit and delete button
 * columns. The base model renders each row through getValueAt and passes cell edits to
 * updateVocable. updateHeader reads the loaded chapter, so content must be set first, as setData
 * does.
 */
package ui.gui.chapterEditor;

import core.Vocable;

import java.util.Date;

import languages.Language;

import ui.gui.elements.Button;

public class ChapterEditorExtendedTableModel extends ChapterEditorTableModel {
	
	private static final long serialVersionUID = -7635035711701346575L;

	public ChapterEditorExtendedTableModel(ChapterEditor parent) {
		super(parent);
	}

	/**
	 * The positions in this array fix the column layout that getValueAt, getColumnClass,
	 * isCellEditable and updateVocable rely on; the two empty titles belong to the button columns
	 * 9 and 10.
	 */
	private String[] columnNames = {	//0
										Language.getString("word", 1),
										Language.getString("description", 1),
										Language.getString("word", 2),
										Language.getString("description", 2),
										Language.getString("additionalDescription"),
										Language.getString("zone"),
										Language.getString("nextTimestamp"),
										Language.getString("sinceTimestamp"),
										Language.getString("isActive"),
										"",
										"" };
	
	/**
	 * Returns the title of the columns
	 */
	@Override
	protected String[] getColumnNames() {return columnNames;}

	/**
	 * Columns 9 and 10 must be editable so the button cell editors receive clicks; zone and both
	 * dates (5 to 7) stay read-only.
	 */
	@Override
	public boolean isCellEditable(int row, int column) 
			{ if(column >= 0 && column <= 4 || column == 8 || column == 9 || column == 10) return true; else return false;}
	

	@Override
	protected void updateVocable(Vocable voc, int column, Object value) {
		// Button columns fall through without touching the vocable, yet setValueAt still marks the
		// chapter as changed.
		switch(column)	{
			case 0:	voc.setWord1((String)value); break;
			case 1:	voc.setDescription1((String)value); break;
			case 2:	voc.setWord2((String)value); break;
			case 3:	voc.setDescription2((String)value); break;
			case 4:	voc.setAdditionalDescription((String)value); break;
			case 8:	voc.setActive((Boolean)value); break;
		}
	}
	
	/**
	 * Returns an Object which shall be displayed inside a cell of the table's
	 * model.
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Vocable voc = content.getVocableList().get(rowIndex);
		
		switch(columnIndex) 
		{
			case 0: return voc.getWord1();
			
			case 1: return voc.getDescription1();
			
			case 2: return voc.getWord2();
			
			case 3: return voc.getDescription2();
			
			case 4: return voc.getAdditionalDescription();
			
			case 5: return voc.getZone();
			
			//Replace timestamp with a nice date
			case 6:
				// Columns 6 and 7 return formatted Strings, although getColumnClass reports Long
				// for them.
				return nextFormat.format(new Date(voc.getNextTimestamp()));

			case 7:
				return sinceFormat.format(new Date(voc.getSinceTimestamp()));
					
			case 8: return voc.isActive();
			
			// Button columns 9 and 10 get null, since their cells are drawn by the renderers
			// ChapterEditor installs.
			default: return null;
		}
	}
	
	/**
	 * Returns the corresponding class of the columns
	 */
	@Override
	public Class<?> getColumnClass(int col) {
        switch(col)
        {
            case 0:
            case 1:
            case 2:
            case 3: 
            case 4: return String.class;
            
            case 5: return Integer.class;
            case 6:
            case 7: return Long.class;
            case 8: return Boolean.class;
            case 9:
            case 10: return Button.class;
            default: return null;
        }
    }
	
	@Override
	public int getEditColumnNumber() {return 9;}
	
	@Override
	public int getDeleteColumnNumber() {return 10;}

	/**
	 * Updates the columns which depend on the language
	 */
	@Override
	public void updateHeader()
	{
		// Only the word headers, at 0 and 2, follow the chapter's languages; the description
		// headers keep their numbered labels.
		columnNames[0] = Language.getString("wordi", content.getLanguage1());
		columnNames[2] = Language.getString("wordi", content.getLanguage2());
	}
}
