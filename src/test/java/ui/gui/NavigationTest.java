/*
 * Tests the main menu, the navigation bar and the information dialog: the bar collapses to its
 * toggle and opens each screen, quitting and closing the window save the settings, and leaving a
 * running quiz or the chapter editor saves or asks first. The program's exit on the Swing thread
 * is stopped by GuiFixture and its status read from exitStatus.
 */
package ui.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static ui.gui.GuiFixture.*;

import core.Globals;

import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTable;

import languages.Language;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import storage.ChapterIO;

import ui.gui.chapterEditor.ChapterEditor;
import ui.gui.chapterMetaEditor.ChapterMetaEditor;
import ui.gui.elements.Button;
import ui.gui.elements.ImageButton;
import ui.gui.elements.Label;

/**
 * The main menu, the navigation bar and the information dialog.
 */
@Timeout(60)
class NavigationTest {
	
	private GUI gui;
	private Navigation navigation;
	
	@BeforeEach
	void start() throws Exception {
		gui = startWithDemoChapter();
		navigation = find(gui.getContentPane(), Navigation.class);
		// exitStatus is static and shared by all tests, so it is cleared before each one.
		exitStatus = null;
	}
	
	@AfterEach
	void closeWindows() throws Exception {
		close();
	}
	
	/**
	 * True while a component of that class is in the content pane.
	 */
	private boolean shows(Class<?> screen) {
		return find(gui.getContentPane(), screen) != null;
	}
	
	@Test
	void theMainMenuShowsItsTextAndStartsTheQuizMenu() throws Exception {
		MainMenu menu = find(gui.getContentPane(), MainMenu.class);
		assertEquals(Language.getString("mainText"), find(menu, Label.class).getText());
		click(key(menu, "mainStartQuiz"));
		assertTrue(shows(QuizMenu.class));
	}
	
	@Test
	void visitSiteShowsTheErrorWhereTheDesktopCannotBrowse() throws Exception {
		// Runs only where the desktop cannot browse, as only then does the click show an error
		// dialog.
		assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
		click(key(find(gui.getContentPane(), MainMenu.class), "visitSite"));
		// Fails if no error dialog appears, and closes it.
		message(Language.getString("error"));
	}
	
	@Test
	void theBarCollapsesToItsToggleAndOpensEveryScreen() throws Exception {
		int width = navigation.getWidth();
		ImageButton toggle = find(navigation, ImageButton.class);
		click(toggle);
		assertTrue(toggle.isVisible());
		// Collapsed, only the toggle is visible and the bar is narrower.
		assertTrue(all(navigation, Button.class).stream().noneMatch(Button::isVisible));
		assertTrue(navigation.getWidth() < width);
		click(toggle);
		assertTrue(all(navigation, Button.class).stream().allMatch(Button::isVisible));
		
		// Keys and screens pair by index.
		String[] keys = {"startQuiz", "chapterEditor", "chapterMetaEditor", "settings", "mainMenu"};
		Class<?>[] screens = {QuizMenu.class, ChapterOverview.class, ChapterMetaEditor.class, Settings.class, MainMenu.class};
		for(int i = 0; i < keys.length; i++) {
			click(key(navigation, keys[i]));
			assertTrue(shows(screens[i]), keys[i]);
		}
	}
	
	@Test
	void quitAndClosingTheWindowSaveTheSettings() throws Exception {
		edt(() -> gui.getContext().setZoneNumber(7));
		click(key(navigation, "quitApplication"));
		// The exit is stopped on the Swing thread and its status 0 recorded, after the settings
		// were written.
		assertEquals(0, exitStatus);
		assertEquals("7", savedSettings(gui).getProperty("ZONE_NUMBER"));
		
		exitStatus = null;
		edt(() -> gui.getContext().setZoneNumber(4));
		// Posted as a window close event, as a window manager would send it.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(gui, WindowEvent.WINDOW_CLOSING));
		idle();
		assertEquals(0, exitStatus);
		assertEquals("4", savedSettings(gui).getProperty("ZONE_NUMBER"));
	}
	
	@Test
	void leavingARunningQuizSavesItAndLeavingTheEditorAsksToSave() throws Exception {
		click(key(navigation, "startQuiz"));
		click(key(gui.getContentPane(), "startChapterQuiz"));
		Quiz quiz = find(gui.getContentPane(), Quiz.class);
		edt(() -> find(quiz, javax.swing.JTextField.class).setText("wrong"));
		click(key(quiz, "submitAnswer"));
		click(key(navigation, "mainMenu"));
		assertFalse(gui.getContext().quizRunning());
		// The demo chapter has four ready vocables; the one answered is no longer ready, leaving
		// 3.
		assertEquals(3, ChapterIO.getNumberOfReadyVocs("Demo Chapter", gui.getContext()));
		
		File chapterFile = new File(gui.getContext().getFileDirectory(), "Demo Chapter.chapter.txt");
		// First the changes are discarded, then saved.
		for(String option : new String[]{"OptionPane.noButtonText", "OptionPane.yesButtonText"}) {
			click(key(navigation, "chapterEditor"));
			click(key(gui.getContentPane(), "editChapter"));
			JTable table = find(find(gui.getContentPane(), ChapterEditor.class), JTable.class);
			edt(() -> table.setValueAt("learnt", 0, 0));
			click(key(navigation, "settings"));
			// Leaving the editor with changes asks whether to save them.
			answer(Language.getString("saveChangesDialogHeader"), option);
			assertFalse(gui.getContext().chapterEditing());
			// The file holds the edit only after yes.
			assertEquals(option.startsWith("OptionPane.yes"), Files.readString(chapterFile.toPath()).contains("learnt"));
		}
	}
	
	@Test
	void informationShowsVersionReleaseAuthorAndProjectPage() throws Exception {
		click(key(navigation, "information"));
		String message = message(Language.getString("information"));
		// Each of the four values must appear in the information text.
		for(String fact : new String[]{Globals.VERSION, Globals.RELEASE, Globals.AUTHOR, Globals.PROJECT_URL}) {
			assertTrue(message.contains(fact), fact);
		}
	}
}
