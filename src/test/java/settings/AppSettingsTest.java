/*
 * Checks that settings start from the bundled default file, that the user's file in the data
 * directory overrides single keys, and that saving writes that file.
 */
package settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import core.Main;
import core.RecordingUI;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class AppSettingsTest {
	
	@Test
	void defaultsComeFromTheDefaultFileAndTheUsersFileOverridesThem() throws Exception {
		Main main = RecordingUI.start(new RecordingUI());
		File file = new File(main.getFileDirectory(), "settings/settings.cfg");
		// The user's file exists right after Main starts.
		assertTrue(file.exists());
		Properties defaults = new Properties();
		defaults.load(AppSettings.class.getResourceAsStream("/settings/defaultSettings.cfg"));
		AppSettings settings = main.getSettings();
		assertEquals(defaults.getProperty("ZONE_NUMBER"), "" + settings.getZoneNumber());
		assertEquals(defaults.getProperty("COOLDOWN_3"), "" + settings.getZoneCooldown(3));
		assertEquals(defaults.getProperty("WRONG_MOVE"), "" + settings.getWrongStepWidth());
		assertEquals(new Locale(defaults.getProperty("LANGUAGE")), settings.getLanguage());
		
		// Only two keys remain in the file, so the font must fall back to its default.
		Files.writeString(file.toPath(), "ZONE_NUMBER=7\nLANGUAGE=de\n");
		settings = new AppSettings(main);
		assertEquals(7, settings.getZoneNumber());
		assertEquals(Locale.GERMAN, settings.getLanguage());
		assertEquals(defaults.getProperty("FONT"), settings.getFont());
	}
	
	@Test
	void saveSettingsWritesTheUsersFile() throws Exception {
		Main main = RecordingUI.start(new RecordingUI());
		main.setWrongStepWidth(3);
		main.setZoneCooldown(2, 60000);
		main.getSettings().saveSettings();
		
		// A fresh AppSettings reads the saved file back.
		AppSettings reread = new AppSettings(main);
		assertEquals(3, reread.getWrongStepWidth());
		assertEquals(60000, reread.getZoneCooldown(2));
	}
}
