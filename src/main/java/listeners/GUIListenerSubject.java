/*
 * Static registry of FontListeners shared by the whole program; changeFont passes the font name to
 * each listener in registration order.
 */
package listeners;

import java.util.LinkedList;

/**
 * Manages GUI listeners
 */
public class GUIListenerSubject {

    private static LinkedList<FontListener> fontListeners = new LinkedList<>();

    public static void addFontListener(FontListener l) {
        fontListeners.add(l);
    }

    public static void changeFont(String s) {
        for (FontListener l : fontListeners) {
            l.updateFont(s);
        }
    }
}
