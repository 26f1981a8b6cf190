/*
 * Callback receiving a font name; GUIListenerSubject.changeFont passes it on.
 */
package listeners;

public interface FontListener {

    public void updateFont(String name);
}
