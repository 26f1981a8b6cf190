/*
 * Table model that lists every chapter of a ChapterManager, one row per chapter. Six read-only
 * columns show name, languages, percentage, timestamp and active flag, and two trailing columns,
 * the only editable ones, hold the edit and delete buttons.
 */
package ui.gui.chapterMetaEditor;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.AbstractTableModel;

import languages.Language;

import storage.ChapterManager;
import storage.VirtualChapter;

import ui.gui.elements.Button;

/**
 * TableModel for {@link ChapterMetaEditor}.
 */
public class ChapterMetaEditorTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1638647107109995541L;

	/**
	 * The last two headers are empty; their indices, 6 and 7, must match getEditColumnNumber and
	 * getDeleteColumnNumber.
	 */
	private String[] columnNames = { Language.getString("chapterName"),
			Language.getString("languagei", 1),
			Language.getString("languagei", 2),
			Language.getString("pLanguage1"),
			Language.getString("sinceTimestamp"),
			Language.getString("isActive"),
			"",	""};
	private ChapterManager content;
	private ChapterMetaEditor parent;
	private SimpleDateFormat sinceFormat;

	/**
	 * @param parent
	 *            {@link ChapterMetaEditor} the model belongs to.
	 * @param chapters
	 *            {@link ChapterManager} to display chapters from.
	 */
	public ChapterMetaEditorTableModel(ChapterMetaEditor parent,
			ChapterManager chapters) {
		super();
		this.parent = parent;
		this.content = chapters;
		this.sinceFormat = new SimpleDateFormat(Language.getString("sinceFormat"));
	}

	@Override
	public int getRowCount() {
		// With no manager set, the table shows zero rows instead of failing.
		if (this.content == null)
			return 0;
		return this.content.getChapterList().size();
	}

	@Override
	public int getColumnCount() {
		return this.columnNames.length;
	}

	@Override
	public String getColumnName(int col) {
		return this.columnNames[col];
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// only the edit and delete columns are editable.
		if (column != getEditColumnNumber() && column != getDeleteColumnNumber())
			return false;
		return true;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// The row index is used directly as an index into the manager's chapter list, so the row
		// order follows the list order.
		VirtualChapter chapter = content.getChapterList().get(rowIndex);
		switch (columnIndex) {
		case 0:
			return chapter.getName();
		case 1:
			return chapter.getLanguage1();
		case 2:
			return chapter.getLanguage2();
		case 3:
			// The fraction is shown as a rounded percentage; for example, 0.5 becomes "50%".
			return Math.round(chapter.getPLanguage1() * 100) + "%";
		case 4:
			return sinceFormat.format(new Date(chapter.getSinceTimestamp()));
		case 5:
			// The value is autoboxed to Boolean, to match the Boolean.class given for column 5.
			return chapter.isActive();
		case 6:
		case 7:
			return null;
		default:
			return null;
		}
	}

	/**
	 * @param col
	 *            Column to get the class for.
	 * @return Class in the specified column, which defines how it is displayed
	 *         in the table.
	 */
	@Override
	public Class<?> getColumnClass(int col) {
		switch (col) {
		case 0:
			return String.class;
		case 1:
			return String.class;
		case 2:
			return String.class;
		case 3:
			return String.class;
		case 4:
			return String.class;
		case 5:
			return Boolean.class;
		case 6:
		case 7:
			return Button.class;
		default:
			return null;
		}
	}

	public int getEditColumnNumber() {
		return 6;
	}
	
	public int getDeleteColumnNumber() {
		return 7;
	}
}
