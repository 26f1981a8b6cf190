/*
 * Walks the tutorial dialog. Each test opens it from the main menu and advances it either with
 * Next or with the button the current step asks for. After each move it checks that the dialog
 * label contains the text for the expected step. tutorials counts the showing Tutorial windows, so
 * opening it twice can be shown to leave only one. The locale is global state, so it is set back
 * to English after each test.
 */
package ui.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ui.gui.GuiFixture.*;

import java.awt.Dialog;
import java.awt.Window;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import languages.Language;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import storage.ChapterManager;

import ui.gui.elements.Label;

@Timeout(60)
class TutorialTest {
	
	private Tutorial tutorial;
	
	@AfterEach
	void closeWindows() throws Exception {
		Language.setLocale(Locale.ENGLISH);
		close();
	}
	
	private long tutorials() {
		return Arrays.stream(Window.getWindows()).filter(w -> w instanceof Tutorial && w.isShowing()).count();
	}
	
	private void assertStep(int step) {
		// A step counts as shown when the label contains the language string "tutorialText_"
		// followed by the step number.
		assertTrue(find(tutorial, Label.class).getText().contains(Language.getString("tutorialText_" + step)), "step " + step);
	}
	
	private void next(int step) throws Exception {
		click(key(tutorial, "next"));
		assertStep(step);
	}
	
	@Test
	void fifteenStepsWaitForTheirButtons() throws Exception {
		dataDirectory();
		GUI gui = onEdt(GUI::new);
		Navigation navigation = find(gui.getContentPane(), Navigation.class);
		MainMenu menu = find(gui.getContentPane(), MainMenu.class);
		click(key(menu, "tutorial"));
		// The tutorial is the dialog with an empty title.
		tutorial = (Tutorial) dialog("");
		// A second click must reuse the open tutorial, as the count of 1 shows.
		click(key(menu, "tutorial"));
		assertEquals(1, tutorials());
		ChapterManager chapters = gui.getContext().getChapterManager();
		assertEquals(4, chapters.getChapterList().get(0).getVocableNumber());
		assertEquals("Demo Chapter", chapters.getChapterList().get(0).getName());
		
		assertStep(0);
		next(1);
		// Step 1 waits for the startQuiz button, so Next leaves it at step 1. Steps 5, 8 and 12
		// also hold until their button is clicked.
		next(1);
		click(key(navigation, "startQuiz"));
		assertStep(2);
		next(3);
		next(4);
		next(5);
		next(5);
		click(key(navigation, "chapterEditor"));
		assertStep(6);
		click(key(gui.getContentPane(), "editChapter"));
		next(7);
		next(8);
		next(8);
		click(key(gui.getContentPane(), "openVocableCreator"));
		Dialog creator = dialog(Language.getString("vocableCreatorTitle"));
		assertStep(9);
		List<JTextField> fields = all(creator, JTextField.class);
		edt(() -> {
			fields.get(0).setText("tree");
			fields.get(1).setText("Baum");
		});
		click(key(creator, "saveAndExit"));
		assertStep(10);
		click(key(gui.getContentPane(), "saveAndExit"));
		assertStep(11);
		// Saving "tree"/"Baum" raises the demo chapter from 4 vocables to 5.
		assertEquals(5, chapters.getChapterList().get(0).getVocableNumber());
		click(key(navigation, "chapterMetaEditor"));
		assertStep(12);
		next(12);
		click(key(gui.getContentPane(), "createNewChapter"));
		Dialog name = dialog(Language.getString("chapterNameQuestionTitle"));
		assertStep(13);
		edt(() -> find(name, JTextField.class).setText("Verbs"));
		answer(Language.getString("chapterNameQuestionTitle"), "OptionPane.okButtonText");
		next(14);
		// Next on the last step (14) closes the tutorial.
		click(key(tutorial, "next"));
		assertFalse(tutorial.isShowing());
		
		click(key(menu, "tutorial"));
		// Opening it again starts over at step 0.
		tutorial = (Tutorial) dialog("");
		assertStep(0);
		click(key(tutorial, "exit"));
		assertEquals(0, tutorials());
	}
	
	@Test
	void germanTextIsNotCoveredByTheButtons() throws Exception {
		dataDirectory();
		GUI gui = onEdt(GUI::new);
		AbstractButton open = key(find(gui.getContentPane(), MainMenu.class), "tutorial");
		// German is set before the tutorial opens, so its text is built in German.
		Language.setLocale(Locale.GERMAN);
		click(open);
		tutorial = (Tutorial) dialog("");
		Label text = find(tutorial, Label.class);
		int width = text.getWidth(), needed = text.getPreferredSize().width;
		click(key(tutorial, "exit"));
		// The assertion comes after exit, so the dialog is closed even when the width is too
		// small.
		assertTrue(width >= needed, width + " < " + needed);
	}
}
