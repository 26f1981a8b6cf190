/*
 * Keeps three lists of listeners for this instance. Each add method appends to one list, and each
 * change method calls every listener in its list in registration order, passing a zone number, a
 * chapter or nothing. Listeners cannot be removed here, and one added twice is called twice.
 */
package listeners;

import java.util.LinkedList;

import storage.VirtualChapter;

public class MainListenerSubject {

    private LinkedList<ZoneNumberListener> zoneNumberListeners;
    private LinkedList<ReadyNumberChangeListener> readyNumberChangeListeners;
    private LinkedList<ChapterListChangeListener> chapterListChangeListeners;

    /**
     * The lists start empty, so change calls made before any registration do nothing.
     */
    public MainListenerSubject() {
        zoneNumberListeners = new LinkedList<>();
        readyNumberChangeListeners = new LinkedList<>();
        chapterListChangeListeners = new LinkedList<>();
    }

    public void addZoneNumberListener(ZoneNumberListener l) {
        zoneNumberListeners.add(l);
    }

    public void addReadyNumberChangeListener(ReadyNumberChangeListener l) {
        readyNumberChangeListeners.add(l);
    }

    public void changeZoneNumber(int n) {
        for(ZoneNumberListener l : zoneNumberListeners) {
            l.setZoneNumber(n);
        }
    }

    public void changeReadyNumber(VirtualChapter chapter) {
        for (ReadyNumberChangeListener l : readyNumberChangeListeners) {
            l.updateReadyNumber(chapter);
        }
    }

    public void addChapterListChangeListener(ChapterListChangeListener l) {
        chapterListChangeListeners.add(l);
    }

    public void changeChapterList() {
        for (ChapterListChangeListener l : chapterListChangeListeners) {
            l.chapterListChanged();
        }
    }
}
