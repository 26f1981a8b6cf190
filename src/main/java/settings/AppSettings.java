package settings;

import core.Main;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

import ui.gui.ExceptionHandler;

/**
 * Manages application settings like the number possible zones
 */
public class AppSettings {

    //properties file
    private static final String LOCATION = "/settings/settings.cfg";
    /**
     * Backed by defaultSettings.cfg from the classpath. Keys missing from the user file fall back
     * to those defaults.
     */
    private Properties properties;

    //default settings
    public static final int DEFAULT_ZONE_NUMBER = 5;
    /**
     * These bounds are not enforced by setZoneNumber.
     */
    public static final int MIN_ZONE_NUMBER = 2;
    public static final int MAX_ZONE_NUMBER = 10;

    //main context
    private Main context;

    /**
     * Standard constructor
     *
     * @param context the main context
     */
    public AppSettings(Main context) {
        this.context = context;
        Properties defaultProperties = new Properties();
        try (InputStream in = AppSettings.class.getResourceAsStream("/settings/defaultSettings.cfg")) {
            // A missing or unreadable default resource is reported as an exception, and the
            // getters without fallback will then fail.
            defaultProperties.load(in);
        } catch (IOException e) {
            ExceptionHandler.addException(e, true, true);
        }
        // Only the user's overrides are written by saveSettings, because store does not write the
        // defaults table.
        properties = new Properties(defaultProperties);
        try {
            // The stream is not closed if load throws, and an absent user file silently leaves the
            // defaults in effect.
            FileInputStream in = new FileInputStream(context.getFileDirectory() + LOCATION);
            properties.load(in);
            in.close();
        } catch (IOException e) {
            //if there is no settings file, the default values will be used
        }
    }

    /**
     * Save the settings to the properties file
     */
    public void saveSettings() {
        try {
            File f = new File(context.getFileDirectory() + LOCATION);
            // Creates the settings directory on the first save.
            if (!f.exists()) f.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(f);
            properties.store(out, "VOCABULARY SETTINGS");
            out.close();
        } catch (IOException e) {
            ExceptionHandler.addException(e, true, false);
        }
    }

    /**
     * @return the number of zones for the application instance
     */
    public int getZoneNumber() {
        // The fallback is 5 when neither the user file nor the defaults define ZONE_NUMBER.
        return Integer.parseInt(properties.getProperty("ZONE_NUMBER", String.valueOf(DEFAULT_ZONE_NUMBER)));
    }

    /**
     * @return the application font
     */
    public String getFont() {
        return properties.getProperty("FONT");
    }

    /**
     * Overwrite the application font
     * @param font the new application font
     */
    public void setFont(String font) {
        properties.put("FONT", font);
    }

    public long getZoneCooldown(int i) {
        // Zones without a stored cooldown read as 0.
        return Long.parseLong(properties.getProperty("COOLDOWN_" + i, "0"));
    }

    /**
     * Overwrite the number of zones for the application
     *
     * @param n the new zone number
     */
    public void setZoneNumber(int n) {
        properties.put("ZONE_NUMBER", "" + n);
    }

    /**
     * Overwrite the cooldown for after exceeding the given zone
     *
     * @param zone     the zone
     * @param cooldown the new cooldown
     */
    public void setZoneCooldown(int zone, long cooldown) {
        properties.put("COOLDOWN_" + zone, cooldown + "");
    }

    public int getWrongStepWidth() {
        // There is no code fallback, so the key must come from the defaults file. Otherwise
        // parseInt(null) throws NumberFormatException.
        return Integer.parseInt(properties.getProperty("WRONG_MOVE", null));
    }

    public void setWrongStepWidth(int width) {
        properties.put("WRONG_MOVE", width + "");
    }

    public Long getWrongCooldown() {
        return Long.parseLong(properties.getProperty("WRONG_COOLDOWN", null));
    }

    public void setWrongCooldown(Long timestamp) {
        properties.put("WRONG_COOLDOWN", "" + timestamp);
    }

    public Locale getLanguage() {
        // Built from the stored toString form. A value like "en" round-trips, but one with a
        // region would end up entirely in the language part.
        return new Locale(properties.getProperty("LANGUAGE"));
    }

    public void setLanguage(Locale loc) {
        properties.put("LANGUAGE", loc.toString());
    }

    public int getMaxVocablesPerChapter() {
        // Like the font sizes below, this relies on the defaults file supplying the key.
        return Integer.parseInt(properties.getProperty("MAX_VOCS_CHAPTER"));
    }

    public void setFontSizeSmall(int size) {
        properties.put("FONT_SMALL", String.valueOf(size));
    }

    public int getFontSizeSmall() {
        return Integer.parseInt(properties.getProperty("FONT_SMALL"));
    }

    public void setFontSizeMedium(int size) {
        properties.put("FONT_MEDIUM", String.valueOf(size));
    }

    public int getFontSizeMedium() {
        return Integer.parseInt(properties.getProperty("FONT_MEDIUM"));
    }

    public void setFontSizeLarge(int size) {
        properties.put("FONT_LARGE", String.valueOf(size));
    }

    public int getFontSizeLarge() {
        return Integer.parseInt(properties.getProperty("FONT_LARGE"));
    }
}
