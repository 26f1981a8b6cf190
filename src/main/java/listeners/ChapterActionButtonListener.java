/*
 * Single-method callback that receives the VirtualChapter concerned.
 */
package listeners;

import storage.VirtualChapter;

public interface ChapterActionButtonListener {

    public void chapterActionPerformed(VirtualChapter c);
}
