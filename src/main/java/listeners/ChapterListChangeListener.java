/*
 * Callback without arguments, called by MainListenerSubject.changeChapterList.
 */
package listeners;

public interface ChapterListChangeListener {

    public void chapterListChanged();
}
