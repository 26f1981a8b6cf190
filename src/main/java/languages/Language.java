/*
 * Looks up UI strings for the current locale in the languages.translation bundle and fills their
 * placeholders from the given arguments. getString replaces "$n" with the n-th argument, then
 * resolves conditional sections "${n<op>ref:text}" by keeping or dropping their text. When a key
 * is missing or a template is broken, it reports the problem once per message through
 * ExceptionHandler and returns the key behind a marker prefix. setLocale swaps the bundle that
 * later calls read.
 */
package languages;

import java.util.HashSet;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;

import ui.gui.ExceptionHandler;

public class Language {

    /**
     * Current locale; only setLocale changes it, and it reloads the bundle at the same time.
     */
    private static Locale locale = Locale.ENGLISH;
    // Without the fallback to the system's locale, English comes from the base bundle on a German
    // system too.
    private static final ResourceBundle.Control NO_FALLBACK = ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT);
    /**
     * Loaded when the class initialises, so English is available before setLocale is ever called.
     */
    private static ResourceBundle translation = ResourceBundle.getBundle("languages.translation", locale, NO_FALLBACK);
    public static final Locale[] LANGUAGES = new Locale[]{Locale.ENGLISH, Locale.GERMAN};

    //prefixes
    private static final String MISSING_TRANSLATION = "[mt]: ";
    /**
     * The markers put in front of the key so missing and broken texts stand out in the UI.
     */
    private static final String DEFECT_TRANSLATION = "[def]: ";

    //cache missing or defect translations raising exceptions
    private static HashSet<String> missingStrings = new HashSet<>();

    public static String getString(String key, Object... args) {
        String out;
        // An empty key returns an empty string without a bundle lookup, so it is never reported as
        // missing.
        if (key.equals("")) return "";
        try {
            out = translation.getString(key);
        } catch (MissingResourceException e) {
            //raise an exception if the translation is missing
            String missing = "missing translation for: " + key + " in: " + Thread.currentThread().getStackTrace()[2] + ", " + Thread.currentThread().getStackTrace()[3];
            // Frame 2 of the stack is the caller of getString and frame 3 is its caller, so each
            // key is reported once per call site.
            if (!missingStrings.contains(missing)) {
                missingStrings.add(missing);
                try {
                    // The exception is thrown and caught at once only to hand ExceptionHandler an
                    // Exception with a stack trace.
                    throw new Exception("translation missing for " + key);
                } catch (Exception exception) {
                    ExceptionHandler.addException(exception, false, false);
                }
            }
            return MISSING_TRANSLATION + key;
        }
        try {
            // Placeholders are numbered from 1, so $1 takes args[0].
            for (int i = 1; i <= args.length; i++) {
                // quoteReplacement keeps "$" or "\" in an argument literal instead of being read
                // as group references.
                out = out.replaceAll("\\$" + i, Matcher.quoteReplacement(args[i - 1].toString()));
                // Example: "You have $1 word${1>1:s}" with args 2 becomes "You have 2 words"
                // because 1 < 2 is accepted; with args 1 the section is dropped, giving "You have
                // 1 word".
                while(out.contains("${" + i)) {
                    int pos = out.indexOf("${" + i);
                    int dp = out.indexOf(":", pos);
                    int end = out.indexOf("}", pos);
                    // The comparator is read at pos+3, which assumes the placeholder number is a
                    // single digit.
                    char cmp = out.charAt(pos + 3);
                    String ref = out.substring(pos + 4, dp);
                    boolean accept = false;
                    switch(cmp) {
                        case '>':
                            // For '>' and '<', the argument must be an Integer; any other type
                            // throws, and the string is then returned as defect.
                            accept = Integer.parseInt(ref) < (Integer) args[i - 1];
                            break;
                        case '<':
                            accept = Integer.parseInt(ref) > (Integer) args[i - 1];
                            break;
                        case '=':
                            accept = ref.equals(args[i - 1].toString());
                            break;
                        case '~':
                            accept = !ref.equals(args[i - 1].toString());
                            break;
                    }
                    if(accept) {
                        // On acceptance, the header up to ':' and the first '}' after it are
                        // removed, and the text between them stays.
                        out = out.substring(0, pos) + out.substring(dp + 1, out.length()).replaceFirst("\\}", "");
                    } else {
                        // On rejection, everything from "${" through the closing '}' is removed.
                        out = out.substring(0, pos) + out.substring(end + 1, out.length());
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in substitution (bad index, number or cast) ends up here and is
            // reported once per key and caller.
            String defect = "defect translation for: " + key + " in: " + Thread.currentThread().getStackTrace()[2];
            if (!missingStrings.contains(defect)) {
                missingStrings.add(defect);
                try {
                    throw new Exception("translation defect for " + key);
                } catch (Exception exception) {
                    ExceptionHandler.addException(exception, false, false);
                }
            }
            return DEFECT_TRANSLATION + key;
        }
        return out;
    }

    /**
     * Tooltips sit under the key plus "_tt"; null means the key has no tooltip, and this is not
     * reported.
     */
    public static String getTooltip(String key) {
        try {
            return translation.getString(key + "_tt");
        } catch (MissingResourceException e) {
            return null;
        }
    }

    public static Locale getLocale() {
        return locale;
    }

    /**
     * Texts fetched earlier are not updated; only later getString calls see the new bundle.
     */
    public static void setLocale(Locale loc) {
        locale = loc;
        translation = ResourceBundle.getBundle("languages.translation", locale, NO_FALLBACK);
    }
}
