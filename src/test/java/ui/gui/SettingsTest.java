/*
 * Exercises the settings page through the GUI fixture: each test starts with the demo chapter,
 * opens Settings from the navigation bar and drives its widgets. The test then checks the shared
 * context, the stored settings file or the user Preferences. One test shows that edits take effect
 * at once and are written when the program quits. The other shows that a new language or data
 * directory brings up a restart notice and ends with exit status 0.
 */
package ui.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ui.gui.GuiFixture.*;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import languages.Language;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import ui.gui.elements.Button;
import ui.gui.elements.ComboBox;
import ui.gui.elements.DayHourMinuteSpinner;
import ui.gui.elements.Label;
import ui.gui.elements.NumberSpinner;
import ui.gui.elements.ScrollBar;
import ui.gui.elements.TextField;

@Timeout(60)
class SettingsTest {
	
	private GUI gui;
	private Settings settings;
	
	@BeforeEach
	void openSettings() throws Exception {
		gui = startWithDemoChapter();
		click(key(find(gui.getContentPane(), Navigation.class), "settings"));
		settings = find(gui.getContentPane(), Settings.class);
		// exitStatus belongs to the fixture. Clearing it here means a later assertion of 0 can
		// only pass if the code under test set it.
		exitStatus = null;
	}
	
	@AfterEach
	void closeWindows() throws Exception {
		close();
	}
	
	@Test
	void changesApplyAtOnceAndAreStoredOnQuit() throws Exception {
		assertEquals(gui.getContext().getFileDirectory(), find(settings, TextField.class).getText());
		List<DayHourMinuteSpinner> cooldowns = all(settings, DayHourMinuteSpinner.class);
		// Swing components are changed on the event dispatch thread, so the listeners run as they
		// would for a user.
		edt(() -> {
			find(settings, ScrollBar.class).setValue(3);
			find(settings, NumberSpinner.class).setValue(2);
			// The assertions below read index 2 of the first cooldown spinner as minutes (30 gives
			// 30 * 60000 ms), and index 1 of the second as hours.
			all(cooldowns.get(0), NumberSpinner.class).get(2).setValue(30);
			all(cooldowns.get(1), NumberSpinner.class).get(1).setValue(5);
		});
		// cooldowns.get(0) is the wrong-answer cooldown and get(zone) is that zone's cooldown.
		// With 3 zones only zones 1 and 2 stay enabled, and 3 to 9 are disabled.
		for(int zone = 1; zone <= 9; zone++) {
			assertEquals(zone < 3, find(cooldowns.get(zone), NumberSpinner.class).isEnabled(), "zone " + zone);
		}
		assertEquals(3, gui.getContext().getZoneNumber());
		assertEquals(2, gui.getContext().getWrongStepWidth());
		assertEquals(30 * 60000L, gui.getContext().getWrongCooldown());
		// The day field of zone 1 already holds 1, so setting 5 hours gives 29 h = 104400000 ms,
		// the value expected in the file below.
		assertEquals((24 + 5) * 3600000L, gui.getContext().getZoneCooldown(1));
		
		edt(() -> all(settings, ComboBox.class).get(1).setSelectedItem("Monospaced"));
		// A font change must reach every label, button and text field at once, not only the
		// settings page.
		for(Class<? extends Component> type : List.of(Label.class, Button.class, TextField.class)) {
			assertTrue(all(gui.getContentPane(), type).stream().allMatch(c -> c.getFont().getFamily().equals("Monospaced")), type.getName());
		}
		
		click(key(find(gui.getContentPane(), Navigation.class), "quitApplication"));
		assertEquals(0, exitStatus);
		Properties p = savedSettings(gui);
		assertEquals("3", p.getProperty("ZONE_NUMBER"));
		assertEquals("2", p.getProperty("WRONG_MOVE"));
		// 30 minutes * 60000 ms = 1800000.
		assertEquals("1800000", p.getProperty("WRONG_COOLDOWN"));
		assertEquals("104400000", p.getProperty("COOLDOWN_1"));
		assertEquals("Monospaced", p.getProperty("FONT"));
	}
	
	@Test
	void anotherLanguageOrDirectoryNeedsARestart() throws Exception {
		// invokeLater is used instead of edt, since the selection opens a modal info dialog that
		// message then reads from the test thread.
		SwingUtilities.invokeLater(() -> all(settings, ComboBox.class).get(0).setSelectedItem(Locale.GERMAN));
		assertEquals(Language.getString("restartRequired"), message(Language.getString("infoDialogTitle")));
		assertEquals(0, exitStatus);
		assertEquals("de", savedSettings(gui).getProperty("LANGUAGE"));
		
		// Cleared again so the directory change has to trigger its own exit.
		exitStatus = null;
		File other = Files.createTempDirectory("other").toFile();
		TextField directory = find(settings, TextField.class);
		// A mouse press on the directory field is what opens the directory chooser.
		SwingUtilities.invokeLater(() -> directory.dispatchEvent(new MouseEvent(directory, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), 0, 5, 5, 1, false)));
		JFileChooser chooser = find(dialog(Language.getString("fileDirectoryChooserTitle")), JFileChooser.class);
		SwingUtilities.invokeLater(() -> {
			chooser.setSelectedFile(other);
			chooser.approveSelection();
		});
		assertEquals(Language.getString("restartRequired"), message(Language.getString("infoDialogTitle")));
		assertEquals(0, exitStatus);
		// The data directory goes to the user Preferences node, not to settings.cfg.
		assertEquals(other.getAbsolutePath(), Preferences.userRoot().node("vocabulary").get("fileDirectory", null));
	}
}
