/*
 * Drives the chapter manager screen on the demo chapter: creating chapters through a name question
 * and its error messages, editing a chapter's name, languages, ratio and active flag, resetting
 * and deleting a chapter, and importing and exporting chapter files through file choosers. Results
 * are checked in the table and in the data directory files: the chapter list and each chapter's
 * text and timestamp files.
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

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import languages.Language;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import storage.Chapter;
import storage.ChapterIO;
import storage.VirtualChapter;

import ui.gui.chapterMetaEditor.ChapterMetaEditor;
import ui.gui.elements.ScrollBar;

@Timeout(60)
class ChapterManagerScreenTest {
	
	private GUI gui;
	private ChapterMetaEditor manager;
	private JTable table;
	private File dir;
	
	@BeforeEach
	void openChapterManager() throws Exception {
		gui = startWithDemoChapter();
		dir = new File(gui.getContext().getFileDirectory());
		click(key(find(gui.getContentPane(), Navigation.class), "chapterMetaEditor"));
		manager = find(gui.getContentPane(), ChapterMetaEditor.class);
		table = find(manager, JTable.class);
	}
	
	@AfterEach
	void closeWindows() throws Exception {
		close();
	}
	
	/**
	 * Asks for a new chapter and answers the name question.
	 */
	private void create(String name) throws Exception {
		// The create button opens a modal name question, so the name is typed into it while it
		// waits and then answered with OK.
		click(key(manager, "createNewChapter"));
		Dialog question = dialog(Language.getString("chapterNameQuestionTitle"));
		edt(() -> find(question, JTextField.class).setText(name));
		answer(Language.getString("chapterNameQuestionTitle"), "OptionPane.okButtonText");
	}
	
	@Test
	void chaptersAreCreatedEditedResetAndDeleted() throws Exception {
		// A blank name brings the empty name error, and the taken name Demo Chapter the double
		// name error.
		create(" ");
		assertEquals(Language.getString("nameEmptyError"), message(Language.getString("nameEmptyErrorTitle")));
		create("Demo Chapter");
		assertEquals(Language.getString("creatingNotPossibleDouble"), message(Language.getString("error")));
		create("Verbs");
		// Only Verbs was created, so there are two rows.
		assertEquals(2, table.getRowCount());
		
		// Column 6 shows the button opening the metadata editor of the row.
		clickCell(table, 1, 6);
		Dialog edit = dialog(Language.getString("chapterMetaEditorTitle"));
		edt(() -> {
			List<JTextField> fields = all(edit, JTextField.class);
			// Fields 0 to 2 are the name and the two languages.
			fields.get(0).setText("Verben");
			fields.get(1).setText("Deutsch");
			fields.get(2).setText("Latein");
			// The scroll bar value 30 is saved as 0.3 in the list line.
			find(edit, ScrollBar.class).setValue(30);
			find(edit, JCheckBox.class).setSelected(true);
		});
		click(key(edit, "saveAndExit"));
		VirtualChapter verbs = gui.getContext().getChapterManager().getChapterList().get(1);
		// The list line holds name, both languages, the ratio, the since timestamp, the active
		// flag and the vocable count.
		assertEquals("Verben;Deutsch;Latein;0.3;" + verbs.getSinceTimestamp() + ";true;0",
				Files.readAllLines(new File(dir, "chapterList.lst").toPath()).get(1));
		assertEquals("Verben", table.getValueAt(1, 0));
		assertTrue(new File(dir, "Verben.chapter.txt").exists() && new File(dir, "Verben.cts").exists());
		assertFalse(new File(dir, "Verbs.chapter.txt").exists());
		
		long before = System.currentTimeMillis();
		// Row 0 is Demo Chapter, reset through its metadata editor and confirmed with yes.
		clickCell(table, 0, 6);
		click(key(dialog(Language.getString("chapterMetaEditorTitle")), "resetChapter"));
		answer(Language.getString("resetChapterDialogHeader"), "OptionPane.yesButtonText");
		Chapter demo = new Chapter("Demo Chapter");
		ChapterIO.loadChapter(demo, gui.getContext());
		for(Vocable v : demo.getVocableList()) {
			// The reset moves every vocable back to zone 1 with a next timestamp no earlier than
			// before.
			assertEquals(1, v.getZone());
			assertTrue(v.getNextTimestamp() >= before);
		}
		
		// Column 7 shows the delete button; deleting removes both files and the list line.
		clickCell(table, 1, 7);
		answer(Language.getString("deleteChapterDialogHeader"), "OptionPane.yesButtonText");
		assertEquals(1, table.getRowCount());
		assertFalse(new File(dir, "Verben.chapter.txt").exists() || new File(dir, "Verben.cts").exists());
		assertEquals(1, Files.readAllLines(new File(dir, "chapterList.lst").toPath()).size());
	}
	
	@Test
	void chapterFilesAreImportedAndExported() throws Exception {
		File outside = Files.createTempDirectory("outside").toFile();
		File nouns = new File(outside, "Nouns.chapter.txt");
		// A metadata line counting one vocable, followed by that vocable's line.
		Files.writeString(nouns.toPath(), "English;Deutsch;0.5;100;true;1\r\n0;house;Haus;;;;100;1;true\r\n");
		File demo = new File(outside, "Demo Chapter.chapter.txt");
		// A copy of Demo Chapter, whose name collides with the chapter already present.
		Files.copy(new File(dir, "Demo Chapter.chapter.txt").toPath(), demo.toPath());
		
		click(key(manager, "importChapter"));
		JFileChooser importChooser = find(dialog(Language.getString("importChooserTitle")), JFileChooser.class);
		// invokeLater rather than edt, since approving leads to a modal error dialog that would
		// hold invokeAndWait until it closes.
		SwingUtilities.invokeLater(() -> {
			importChooser.setSelectedFiles(new File[]{nouns, demo});
			importChooser.approveSelection();
		});
		String collision = message(Language.getString("error"));
		// The message names both the colliding file and its numbered alternative; Demo Chapter is
		// not added again, so only Nouns makes a second row.
		assertTrue(collision.contains("Demo Chapter.chapter.txt") && collision.contains("Demo Chapter (1).chapter.txt"), collision);
		assertEquals(2, table.getRowCount());
		assertEquals("Nouns", table.getValueAt(1, 0));
		assertEquals("Nouns;English;Deutsch;0.5;100;true;1", Files.readAllLines(new File(dir, "chapterList.lst").toPath()).get(1));
		// A timestamp file is made for the imported chapter.
		assertTrue(new File(dir, "Nouns.cts").exists());
		
		// Export acts on the selected row.
		edt(() -> table.setRowSelectionInterval(1, 1));
		click(key(manager, "exportChapter"));
		JFileChooser exportChooser = find(dialog(Language.getString("exportFileTitle")), JFileChooser.class);
		File target = Files.createTempDirectory("export").toFile();
		edt(() -> {
			exportChooser.setSelectedFile(target);
			exportChooser.approveSelection();
		});
		// Waits until the events queued by approving are handled before the target folder is
		// listed.
		idle();
		// Only the chapter text file is exported, not its timestamp file.
		assertEquals(List.of("Nouns.chapter.txt"), List.of(target.list()));
	}
}
