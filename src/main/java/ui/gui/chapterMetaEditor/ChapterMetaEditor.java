/*
 * A panel that lists the ChapterManager's chapters in a sortable table, with an edit and a delete
 * button in each row plus buttons to create, import and export chapters. Each action changes data
 * through the GUI's context or a chapter editor, then fires the matching table-model event so the
 * table re-reads the model. Row numbers from the table are view indices. They are converted to
 * model indices before indexing chapters.getChapterList(), because the row sorter can reorder the
 * view.
 */
package ui.gui.chapterMetaEditor;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableColumn;

import languages.Language;

import listeners.TableRowActionListener;

import storage.Chapter;
import storage.ChapterManager;

import ui.gui.GUI;
import ui.gui.elements.Button;
import ui.gui.elements.Label;
import ui.gui.elements.Panel;
import ui.gui.elements.TButton;
import ui.gui.elements.Table;
import ui.gui.elements.TableButtonEditor;
import ui.gui.elements.TableDeleteButtonRenderer;
import ui.gui.elements.TableEditButtonRenderer;

public class ChapterMetaEditor extends Panel implements TableRowActionListener, ActionListener {
	private static final long serialVersionUID = -4709572309246387260L;
	
	private static final Color BACKGROUND_COLOR = new Color(153, 204, 255);
	
	private Label l_title;
	
	private GridBagLayout layout;
	private Button b_createNew, b_import, b_export;
	private GUI root;
	private JScrollPane scrollPane;
	private Table table;
	private ChapterMetaEditorTableModel tableModel;
	private ChapterManager chapters;
	
	public ChapterMetaEditor(GUI root, ChapterManager chapters) {
		this.chapters = chapters;
		this.root = root;
		// Diagonal gradient from the base colour to the same colour darkened twice.
		this.setGradientBackground(BACKGROUND_COLOR, BACKGROUND_COLOR.darker().darker(), GRADIENT_DIRECTION_DIAGONAL);
		
		layout = new GridBagLayout();
		this.setLayout(layout);
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 30, 3, 30);
		c.gridwidth = 2;
		c.gridheight = 1;
		c.weightx = 0.1;
		c.weighty = 0;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTH;
		
		{
			l_title = new Label(true, "chapterManager_title");
			c.gridx = 0;
			c.gridy = 0;
			l_title.setToTitle();
			this.add(l_title, c);
		}
		
		{
			scrollPane = new JScrollPane();
			
			tableModel = new ChapterMetaEditorTableModel(this, chapters);
			table = new Table();
			table.setModel(tableModel);
			table.setFillsViewportHeight(true);
			// The auto-created sorter is why every row index coming from the table must go through
			// convertRowIndexToModel.
			table.setAutoCreateRowSorter(true);
			
			scrollPane.setViewportView(table);
			scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

			TableColumn edit = table.getColumnModel().getColumn(tableModel.getEditColumnNumber());
			// The button editor gets the model column number and this panel as listener, so a
			// click in this column comes back as buttonPressed(row, column).
			edit.setCellEditor(new TableButtonEditor(new JCheckBox(), "", tableModel.getEditColumnNumber(), this));
			edit.setCellRenderer(new TableEditButtonRenderer());
			// Keeps the button columns narrow so the remaining width goes to the data columns.
			edit.setMaxWidth(50);
			
			TableColumn delete = table.getColumnModel().getColumn(tableModel.getDeleteColumnNumber());
			delete.setCellEditor(new TableButtonEditor(new JCheckBox(), "", tableModel.getDeleteColumnNumber(), this));
			delete.setCellRenderer(new TableDeleteButtonRenderer());
			delete.setMaxWidth(50);
			
			table.revalidate();
			
			c.gridy = 1;
			c.gridx = 0;
			c.gridwidth = 2;
			c.weighty = 1;
			this.add(scrollPane, c);
		}
		
		{
			// Create and import share row 2 in columns 0 and 1. Export goes to column 1 of row 3,
			// leaving column 0 of that row empty.
			b_createNew = new TButton("createNewChapter", 12);
			b_createNew.addActionListener(this);
			c.gridy = 2;
			c.gridwidth = 1;
			c.weighty = 0;
			this.add(b_createNew, c);
			
			b_import = new Button("importChapter");
			b_import.addActionListener(this);
			c.gridx = 1;
			this.add(b_import, c);
			
			b_export = new Button("exportChapter");
			b_export.addActionListener(this);
			c.gridx = 1;
			c.gridy++;
			this.add(b_export, c);
		}
	}
	
	private void editChapter(int row) {
		new ChapterMetaEditorModal(chapters.getChapterList().get(row), root);
		// Fires an update for just this row after the chapter editor is constructed, so the table
		// re-reads that chapter's values.
		tableModel.fireTableRowsUpdated(row, row);
	}
	
	private void deleteChapter(int row) {
		int answer = JOptionPane.showConfirmDialog(root, Language.getString("deleteChapterDialogText"), Language.getString("deleteChapterDialogHeader"), JOptionPane.YES_NO_OPTION);
		// Any answer other than YES, including closing the dialog, leaves the chapter untouched.
		if (answer == JOptionPane.YES_OPTION) {
			root.getContext().deleteChapter(chapters.getChapterList().get(row));
			tableModel.fireTableRowsDeleted(row, row);
		}
	}
	
	@Override
	public void buttonPressed(int row, int column) {
		if (column == tableModel.getEditColumnNumber()) {
			// The view row is converted here, so editChapter and deleteChapter always receive
			// model indices.
			editChapter(table.convertRowIndexToModel(row));
		} else if (column == tableModel.getDeleteColumnNumber()) {
			deleteChapter(table.convertRowIndexToModel(row));
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == b_createNew) {
			String s = JOptionPane.showInputDialog(root, 
				Language.getString("chapterNameQuestion"), 
				Language.getString("chapterNameQuestionTitle"), 
				JOptionPane.QUESTION_MESSAGE);
			
			// A null result means the input dialog was cancelled, and nothing happens.
			// Whitespace-only input is rejected, and other input is trimmed before use.
			if (s != null) {
				if (s.trim().equals("")) {
					root.showErrorDialog(Language.getString("nameEmptyError"), Language.getString("nameEmptyErrorTitle"));
				} else {
					// A false result from createChapter is reported with the duplicate-name
					// message.
					if (!root.getContext().getChapterManager().createChapter(s.trim())){
						root.showErrorDialog(Language.getString("creatingNotPossibleDouble"), Language.getString("error"));
					} else {
						// The new chapter is announced as the last model row; with 5 rows after
						// creation, rows 4..4 are reported inserted.
						tableModel.fireTableRowsInserted(tableModel.getRowCount() - 1, tableModel.getRowCount() - 1);
					}
				}
			}
		} else if (e.getSource() == b_import) {
			this.importChapters();
		} else if (e.getSource() == b_export) {
			this.exportChapters();
		}
	}

	private void importChapters() {
		JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setDialogTitle(Language.getString("importChooserTitle"));
		fc.setCurrentDirectory(new File(root.getContext().getFileDirectory()));
		fc.setMultiSelectionEnabled(true);
		fc.setAcceptAllFileFilterUsed(false);
		fc.setFileFilter(new FileFilter(){
			// shows directories and chapter files that are not loaded yet
			@Override public boolean accept(File f) {
				// The extension is checked on the full path, but loaded files are matched by bare
				// name. A chapter file whose name matches a loaded one is therefore hidden even if
				// it sits in another folder.
				if (f.isDirectory() || (f.toString().endsWith(Chapter.FILE_EXTENSION) && !root.getContext().getChapterManager().containsFile(f.getName()))) {
					return true;
				}
				return false;
			}
			@Override public String getDescription() {
				return Language.getString("chapterFileFilterName");
			}
			
		});
		
		// All selected files go to importChapters at once. Because the number of rows added is not
		// known here, the whole table is refreshed.
		if (fc.showDialog(this, Language.getString("importChooserApprove")) == JFileChooser.APPROVE_OPTION) {
			root.getContext().importChapters(fc.getSelectedFiles());
			tableModel.fireTableDataChanged();
		}
	}
	
	private void exportChapters() {
		// Selected view rows are converted to model indices in place. With nothing selected, an
		// empty array is still passed on once a folder is chosen.
		int[] toExport = table.getSelectedRows();
		for (int i = 0; i < toExport.length; i++) {
			toExport[i] = table.convertRowIndexToModel(toExport[i]);
		}
		
		JFileChooser fc = new JFileChooser();
		// Only a target directory is picked; the context decides the file names written inside it.
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.setDialogTitle(Language.getString("exportFileTitle"));
		
		if (fc.showDialog(this, Language.getString("exportFileApprove")) == JFileChooser.APPROVE_OPTION) {
			root.getContext().exportChapters(toExport, fc.getSelectedFile());
		}
	}
}
