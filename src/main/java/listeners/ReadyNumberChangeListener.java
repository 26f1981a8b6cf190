package listeners;

import storage.VirtualChapter;

/**
 * Implemented by views showing per-chapter counts of vocables due for review.
 */
public interface ReadyNumberChangeListener {

    /**
     * Updates the number of ready vocables of a chapter
     * @param vc the chapter to update
     */
    public void updateReadyNumber(VirtualChapter vc);
}
