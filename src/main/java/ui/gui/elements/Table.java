/*
 * JTable that takes its font and row height from static settings shared by all tables and
 * registers itself for font-family changes.
 */
package ui.gui.elements;

import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import listeners.FontListener;
import listeners.GUIListenerSubject;

/**
 * JTable with support for a customized font.
 */
public class Table extends JTable implements FontListener {

	private static final long serialVersionUID = -859335590556390343L;
	public static int FONT_SMALL, FONT_MEDIUM, FONT_LARGE;
	public static int ROW_OFFSET = 5;
	public static String FONT_NAME;

	public Table(TableModel model) {
		super(model);
		setFont(new Font(FONT_NAME, Font.PLAIN, FONT_SMALL));
		// The row height is the font size plus ROW_OFFSET; for example, a size of 12 gives rows 17
		// pixels high.
		setRowHeight(FONT_SMALL + ROW_OFFSET);
		GUIListenerSubject.addFontListener(this);
	}

	public Table() {
		setFont(new Font(FONT_NAME, Font.PLAIN, FONT_SMALL));
		setRowHeight(FONT_SMALL + ROW_OFFSET);
		GUIListenerSubject.addFontListener(this);
	}

	@Override
	public void updateFont(String font) {
		FONT_NAME = font;
		// Changes only the family; the row height set at construction is not recomputed.
		this.setFont(new Font(FONT_NAME, this.getFont().getStyle(),
				this.getFont().getSize()));
	}
}
