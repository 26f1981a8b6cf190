package ui.gui.chapterEditor;

import core.Vocable;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

import languages.Language;

import listeners.TableRowActionListener;

import storage.Chapter;

import ui.gui.GUI;
import ui.gui.elements.Button;
import ui.gui.elements.Label;
import ui.gui.elements.TButton;
import ui.gui.elements.Table;
import ui.gui.elements.TableButtonEditor;
import ui.gui.elements.TableDeleteButtonRenderer;
import ui.gui.elements.TableEditButtonRenderer;

/**
 * This JPanel manages the chapter editing process. It displays chapter content
 * within a table layout, which allows easy editing and navigating. Every 
 * vocable gets a separate line containing all important data (also depending on
 * the selected table model). Furthermore, there is a button for every vocable
 * which leads to the VocableEditor, where all vocable fields can be edited.
 * Additional vocables can be added by the VocableCreator, made available 
 * through a button. Changes by the user are directly written to the particular
 * vocable, which is configured in the table model.
 * 
 * All chapters are editable, the chapter which should be edited has to be 
 * loaded via the setChapter(Chapter) method.
 */
public class ChapterEditor extends JPanel implements ActionListener, TableRowActionListener, TableModelListener {
	
	private static final long serialVersionUID = -4709572309246387260L;
	
	private static final Color BACKGROUND_COLOR = new Color(153, 204, 255);
	
	private Label	l_title;
	
	private GridBagLayout layout;
	
	private GUI root;
	
	private JScrollPane scrollPane;
	private Table table;
	private ChapterEditorTableModel tableModel;
	
	/**
	 * Indicates whether the chapter was edited by this editor. It is reset
	 * when a new chapter is loaded through the setChapter(Chapter) function.
	 */
	private boolean change;
	
	private Button b_saveAndExit;
	
	//Button to open the VocableCreator
	private Button b_creator;
	
	private Chapter chapter;
	
	
	/**
	 * Constructor of the ChapterEditor class
	 * 
	 * @param root	reference to the main GUI
	 */
	public ChapterEditor(GUI root) {
		// Stored so dialogs opened from this panel (VocableEditor, VocableCreator, the delete
		// confirmation) can use the main window as their parent.
		this.root = root;
		
		setBackground(BACKGROUND_COLOR);
		
		layout = new GridBagLayout();
		setLayout(layout);
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 30, 3, 30);
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0.1;
		c.weighty = 0;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTH;
		
		l_title = new Label(true, "chapterEditor_title");
		c.gridx = 0;
		c.gridy = 0;
		l_title.setToTitle();
		add(l_title, c);
		
		b_saveAndExit = new TButton("saveAndExit", 10);
		b_saveAndExit.addActionListener(this);
		c.gridx = 1;
		add(b_saveAndExit, c);
		
		scrollPane = new JScrollPane();
		tableModel = new ChapterEditorMinimalTableModel(this);
		table = new Table(tableModel);
		table.setFillsViewportHeight(true);
		// With a row sorter, view rows and model rows can differ, so buttonPressed has to convert
		// every view row to a model row before indexing the vocable list.
		table.setAutoCreateRowSorter(true);
		// The listener has to be registered on the model, because fireTableStructureChanged in
		// setData makes the table rebuild its columns, and tableChanged then puts the button
		// editors back.
		table.getModel().addTableModelListener(this);
		scrollPane.setViewportView(table);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		
		// The button column indices come from the model, so a model with a different layout keeps
		// its buttons without any change here.
		TableColumn edit = table.getColumnModel().getColumn(tableModel.getEditColumnNumber());
		edit.setCellEditor(new TableButtonEditor(new JCheckBox(), "", tableModel.getEditColumnNumber(), this));
		edit.setCellRenderer(new TableEditButtonRenderer());
		edit.setMaxWidth(50);
		
		TableColumn delete = table.getColumnModel().getColumn(tableModel.getDeleteColumnNumber());
		delete.setCellEditor(new TableButtonEditor(new JCheckBox(), "", tableModel.getDeleteColumnNumber(), this));
		delete.setCellRenderer(new TableDeleteButtonRenderer());
		delete.setMaxWidth(50);
		
		c.gridy = 1;
		c.gridx = 0;
		c.gridwidth = 2;
		c.weighty = 1;
		add(scrollPane, c);
		
		b_creator = new TButton("openVocableCreator", 8);
		b_creator.addActionListener(this);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.weighty = 0;
		add(b_creator, c);
	}
	
	/**
	 * Loads a new chapter into the editor
	 * 
	 * @param chapter	the chapter to edit
	 */
	public void setChapter(Chapter chapter) {
		this.chapter = chapter;
		tableModel.setData(chapter);
		// Each newly loaded chapter is shown from the top, not at the old scroll position.
		scrollPane.getVerticalScrollBar().setValue(0);
		change = false;
		table.revalidate();
		// The creator button is disabled once the chapter holds MAX_VOCABLE_NUMBER vocables. The
		// same check is repeated after every delete and insert.
		b_creator.setEnabled(chapter.getVocableNumber() < Chapter.MAX_VOCABLE_NUMBER);
	}
	
	/**
	 * Sets the chapter change flag
	 * 
	 * @param change	true means that changes have been made
	 */
	protected void setChanged(boolean change) {
		this.change = change;
	}
	
	/**
	 * Requests the changed flag
	 * 
	 * @return	true if content has been changed
	 */
	public boolean isChanged() {
		return change;
	}
	
	/**
	 * Opens the VocableEditor to edit a vocable.
	 * 
	 * @param row	index of the row whose vocable shall be edited
	 */
	private void editVocable(int row) {
		// The row must already be a model index. The update event is fired afterwards so that
		// fields changed in the editor show up in the table.
		new VocableEditor(chapter.getVocableList().get(row), root, chapter);
		tableModel.fireTableRowsUpdated(row, row);
	}
	
	/**
	 * Deletes a vocable after requiring the user's confirmation
	 * 
	 * @param row	index of the row mapped to the vocable which is to delete.
	 * 			Range: [0, chapter.getVocableNumber() - 1]
	 */
	private void deleteVocable(int row) {
		int answer = JOptionPane.showConfirmDialog(root, 
				Language.getString("deleteVocableDialogText"), 
				Language.getString("deleteVocableDialogHeader"), 
				JOptionPane.YES_NO_OPTION);
		// The chapter changes only on YES. The row event is fired after removeVocable, so the
		// table never reads a row that no longer exists.
		if(answer == JOptionPane.YES_OPTION) {
			chapter.removeVocable(row);
			setChanged(true);
			tableModel.fireTableRowsDeleted(row, row);
		}
		// The button state is refreshed even if the user declined, because the check is cheap and
		// always correct.
		b_creator.setEnabled(chapter.getVocableNumber() < Chapter.MAX_VOCABLE_NUMBER);
	}
	
	/**
	 * Manages all button actions
	 * 
	 * @param e	generated action event
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// endEditing(true) runs before the editor is reopened.
		if(e.getSource() == b_saveAndExit)
			{root.getContext().endEditing(true); root.openChapterEditor();}
		else if(e.getSource() == b_creator)
			new VocableCreator(root, this, Chapter.MAX_VOCABLE_NUMBER - chapter.getVocableNumber(), chapter);
	}
	
	/**
	 * Called when a button in the editing table was pressed. 
	 * This function will be called from buttons themselves.
	 * 
	 * @param row	row of the table on which the button was pressed
	 * @param column	column of the table on which the button was pressed
	 */
	@Override
	public void buttonPressed(int row, int column) {
		if(column == tableModel.getEditColumnNumber())
			editVocable(table.convertRowIndexToModel(row));
		else if(column == tableModel.getDeleteColumnNumber())
			deleteVocable(table.convertRowIndexToModel(row));
	}
	
	/**
	 * Inserts vocables from a certain source (probably VocableCreator) into the
	 * chapter and lets the table model fire corresponding events.
	 * 
	 * @param vocables	the vocables to insert
	 */
	protected void addVocables(List<Vocable> vocables)	{
		chapter.insertVocables(vocables, false);
		setChanged(true);
		// A full data change is fired because insertVocables may place the new vocables anywhere,
		// so row-level events cannot be given.
		tableModel.fireTableDataChanged();
		b_creator.setEnabled(chapter.getVocableNumber() < Chapter.MAX_VOCABLE_NUMBER);
	}
	
	/**
	 * Runs on every model event, not only on structure changes. A structure change replaces the
	 * column objects and drops their custom editors and renderers, so they are attached again each
	 * time.
	 */
	@Override
	public void tableChanged(TableModelEvent event) {
		TableColumn edit = table.getColumnModel().getColumn(tableModel.getEditColumnNumber());
		edit.setCellEditor(new TableButtonEditor(new JCheckBox(), "", tableModel.getEditColumnNumber(), this));
		edit.setCellRenderer(new TableEditButtonRenderer());
		edit.setMaxWidth(50);
		
		TableColumn delete = table.getColumnModel().getColumn(tableModel.getDeleteColumnNumber());
		delete.setCellEditor(new TableButtonEditor(new JCheckBox(), "", tableModel.getDeleteColumnNumber(), this));
		delete.setCellRenderer(new TableDeleteButtonRenderer());
		delete.setMaxWidth(50);
	}
}
