/*
 * Drives the chapter editor screen on the demo chapter: editing table cells, the vocable editor
 * dialog, deleting rows and adding vocables through the creator dialog, then checks the saved
 * chapter file and the chapter list line. Each test reaches the editor through the navigation bar
 * and the chapter overview's edit button, and closes every window afterwards. GuiFixture's click
 * returns without waiting for a modal dialog to close, so dialogs are found by their title and
 * answered from the test thread.
 */
package ui.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ui.gui.GuiFixture.*;

import core.Vocable;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;

import languages.Language;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import storage.Chapter;
import storage.ChapterIO;

import ui.gui.chapterEditor.ChapterEditor;

@Timeout(60)
class ChapterEditorTest {
	
	private GUI gui;
	private ChapterEditor editor;
	private JTable table;
	
	@BeforeEach
	void openDemoChapter() throws Exception {
		gui = startWithDemoChapter();
		click(key(find(gui.getContentPane(), Navigation.class), "chapterEditor"));
		click(key(gui.getContentPane(), "editChapter"));
		editor = find(gui.getContentPane(), ChapterEditor.class);
		// The editor shows a single table, one row per vocable.
		table = find(editor, JTable.class);
	}
	
	@AfterEach
	void closeWindows() throws Exception {
		close();
	}
	
	/**
	 * Types two words into the vocable creator and presses Enter, or the given button.
	 */
	private void enter(Dialog creator, String word1, String word2, AbstractButton button) throws Exception {
		// The first two text fields of the creator take the two words.
		List<JTextField> fields = all(creator, JTextField.class);
		edt(() -> {
			fields.get(0).setText(word1);
			fields.get(1).setText(word2);
		});
		// With no button given, clicking the root pane's default button stands for pressing Enter.
		click(button != null ? button : ((JDialog) creator).getRootPane().getDefaultButton());
	}
	
	@Test
	void theEditorChangesDeletesAndCreatesVocablesAndSavesTheChapter() throws Exception {
		// The demo chapter starts with four vocables.
		assertEquals(4, table.getRowCount());
		edt(() -> {
			// Column 1 holds the second word and column 4 the active flag, as the asserts after
			// saving show.
			table.setValueAt("lernt", 0, 1);
			table.setValueAt(false, 1, 4);
		});
		
		long before = System.currentTimeMillis();
		// Column 5 of a row shows the button that opens the vocable editor for it.
		clickCell(table, 2, 5);
		Dialog vocableEditor = dialog(Language.getString("vocableEditorTitle"));
		edt(() -> {
			all(vocableEditor, JTextField.class).get(0).setText("to give");
			find(vocableEditor, JSpinner.class).setValue(3);
			// Reset sets the next and since timestamps to no earlier than before, as checked after
			// saving.
			all(vocableEditor, AbstractButton.class).stream()
					.filter(b -> b.getText().equals(Language.getString("reset"))).forEach(AbstractButton::doClick);
		});
		click(key(vocableEditor, "saveAndExit"));
		
		// Column 6 shows the delete button, confirmed with yes.
		clickCell(table, 3, 6);
		answer(Language.getString("deleteVocableDialogHeader"), "OptionPane.yesButtonText");
		assertEquals(3, table.getRowCount());
		
		click(key(editor, "openVocableCreator"));
		Dialog creator = dialog(Language.getString("vocableCreatorTitle"));
		// Enter saves the vocable and empties the fields for the next one.
		enter(creator, "tree", "Baum", null);
		assertEquals("", all(creator, JTextField.class).get(0).getText());
		enter(creator, "house", "Haus", key(creator, "saveAndExit"));
		// Three rows remain after deleting; tree and house make five.
		assertEquals(5, table.getRowCount());
		
		click(key(editor, "saveAndExit"));
		assertTrue(find(gui.getContentPane(), ChapterOverview.class) != null);
		Chapter saved = new Chapter("Demo Chapter");
		ChapterIO.loadChapter(saved, gui.getContext());
		List<Vocable> vocs = saved.getVocableList();
		// The new vocables follow the kept ones in the order they were entered.
		assertEquals(List.of("learn", "apple", "to give", "tree", "house"), vocs.stream().map(Vocable::getWord1).toList());
		assertEquals("lernt", vocs.get(0).getWord2());
		assertFalse(vocs.get(1).isActive());
		assertEquals(3, vocs.get(2).getZone());
		assertTrue(vocs.get(2).getNextTimestamp() >= before && vocs.get(2).getSinceTimestamp() >= before);
		// The list line holds name, both languages, 0.5, the since timestamp, the active flag and
		// the vocable count 5.
		assertEquals("Demo Chapter;English;Deutsch;0.5;" + saved.getSinceTimestamp() + ";true;5",
				Files.readAllLines(new File(gui.getContext().getFileDirectory(), "chapterList.lst").toPath()).get(0));
	}
	
	@Test
	void theCreatorKeepsTheSavedVocablesAndAddsNoBlankOne() throws Exception {
		click(key(editor, "openVocableCreator"));
		Dialog creator = dialog(Language.getString("vocableCreatorTitle"));
		enter(creator, "tree", "Baum", null);
		// Tree was already saved by Enter, so leaving without saving drops only dog: 4 + 1 = 5
		// rows.
		enter(creator, "dog", "Hund", key(creator, "discardAndLeave"));
		assertEquals(5, table.getRowCount());
		
		click(key(editor, "openVocableCreator"));
		Dialog second = dialog(Language.getString("vocableCreatorTitle"));
		enter(second, "house", "Haus", null);
		// Saving and leaving adds house and no blank vocable, so the count goes from 5 to 6 with
		// house last.
		click(key(second, "saveAndExit"));
		assertFalse(second.isShowing());
		assertEquals(6, table.getRowCount());
		assertEquals("house", table.getModel().getValueAt(5, 0));
	}
	
	@Test
	void theCreatorStopsAtTheChapterLimit() throws Exception {
		// With four vocables and a limit of 6, one more entry leaves room for exactly one.
		Chapter.MAX_VOCABLE_NUMBER = 6;
		click(key(editor, "openVocableCreator"));
		Dialog creator = dialog(Language.getString("vocableCreatorTitle"));
		enter(creator, "tree", "Baum", null);
		// After tree there are 5 vocables, so the default button turns into save and exit.
		assertEquals(Language.getString("saveAndExit"), ((JDialog) creator).getRootPane().getDefaultButton().getText());
		// Enter now saves house as the sixth vocable and closes the creator, and the open button
		// is disabled.
		enter(creator, "house", "Haus", null);
		
		assertFalse(creator.isShowing());
		assertEquals(6, table.getRowCount());
		assertFalse(key(editor, "openVocableCreator").isEnabled());
	}
}
