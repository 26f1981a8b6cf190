/*
 * Covers program startup through the GUI constructor. With no stored directory, a chooser asks for
 * the data directory. Approving the choice stores it in user Preferences and creates
 * settings/settings.cfg. Cancelling exits with status 0 and stores nothing. A later start reads
 * the settings and chapter list found in the stored directory. The preferences field uses the same
 * "vocabulary" node as the code under test.
 */
package ui.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ui.gui.GuiFixture.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import languages.Language;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import ui.gui.elements.Label;

@Timeout(60)
class StartTest {
	
	private Preferences preferences = Preferences.userRoot().node("vocabulary");
	
	@AfterEach
	void closeWindows() throws Exception {
		close();
	}
	
	/**
	 * Starts the program as core.Main does and answers the directory choice.
	 */
	private GUI firstStart(File choice) throws Exception {
		// Without a stored directory the constructor treats the run as a first start.
		preferences.remove("fileDirectory");
		AtomicReference<GUI> gui = new AtomicReference<>();
		// invokeLater is used because the constructor waits in the modal chooser. The
		// AtomicReference carries the finished GUI back to the test thread.
		SwingUtilities.invokeLater(() -> gui.set(new GUI()));
		JFileChooser chooser = find(dialog(Language.getString("fileDirectoryChooserTitle")), JFileChooser.class);
		edt(() -> {
			if(choice == null) chooser.cancelSelection();
			else {
				chooser.setSelectedFile(choice);
				chooser.approveSelection();
			}
		});
		// idle lets queued events finish before the result is read. After a cancel the reference
		// stays null.
		idle();
		return gui.get();
	}
	
	@Test
	void theFirstStartAsksForTheDataDirectory() throws Exception {
		File dir = Files.createTempDirectory("vocabulary").toFile();
		GUI gui = firstStart(dir);
		
		assertEquals(dir.getAbsolutePath(), preferences.get("fileDirectory", null));
		assertTrue(new File(dir, "settings/settings.cfg").exists());
		assertTrue(gui.isShowing());
		assertNotNull(find(gui.getContentPane(), Navigation.class));
		assertNotNull(find(gui.getContentPane(), MainMenu.class));
		// With no settings file, the small font defaults to size 14.
		assertEquals(14, find(gui.getContentPane(), Label.class).getFont().getSize());
	}
	
	@Test
	void cancellingTheChoiceEndsTheProgram() throws Exception {
		exitStatus = null;
		assertNull(firstStart(null));
		
		assertEquals(0, exitStatus);
		assertNull(preferences.get("fileDirectory", null));
	}
	
	@Test
	void laterStartsUseTheStoredDirectoryWithItsSettingsAndChapters() throws Exception {
		File dir = dataDirectory();
		new File(dir, "settings").mkdir();
		// LANGUAGE=de is checked below as the German window title, and FONT_SMALL=17 as the label
		// font size.
		Files.writeString(new File(dir, "settings/settings.cfg").toPath(), "LANGUAGE=de\nFONT_SMALL=17\n");
		// The first semicolon-separated field is the chapter name that is checked below.
		Files.writeString(new File(dir, "chapterList.lst").toPath(), "Verben;Deutsch;English;0.5;100;true;0\r\n");
		
		GUI gui = onEdt(GUI::new);
		
		assertEquals("Vokabeltrainer", gui.getTitle());
		assertEquals(17, find(gui.getContentPane(), Label.class).getFont().getSize());
		assertEquals("Verben", gui.getContext().getChapterManager().getChapterList().get(0).getName());
		assertNotNull(find(gui.getContentPane(), MainMenu.class));
	}
}
