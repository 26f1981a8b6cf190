/*
 * Loads one chapter from its file for editing and hands it to the UI, then on end optionally saves
 * it and pushes the new counts outward. The constructor loads the chapter and end saves it, and
 * Main calls end through endEditing.
 */
package core;

import java.io.IOException;

import storage.Chapter;
import storage.ChapterIO;
import storage.VirtualChapter;

import ui.gui.ExceptionHandler;

public class EditorManager {
	
	private Main context;
	private VirtualChapter vChapter;
	private Chapter chapter;
	
	public EditorManager(VirtualChapter vChapter, Main context) {
		this.context = context;
		this.vChapter = vChapter;
		
		chapter = new Chapter(vChapter.getName());

		try {
			ChapterIO.loadChapter(chapter, context);
		} catch (IOException e) {
			ExceptionHandler.addException(e, true, true);
			// The editor stays closed and end saves nothing, so the unread chapter file is not
			// overwritten.
			chapter = null;
			return;
		}
		
		context.getUI().startChapterEditing(chapter);
	}
	
	public void end(boolean save) {
		// With save false the edits are dropped. A null chapter means the load failed.
		if(save && chapter != null) {
			try {
				ChapterIO.saveChapter(chapter, context);
			} catch (IOException e) {
				ExceptionHandler.addException(e, true, true);
			}
			// The count is copied onto the virtual chapter before the manager and listeners are
			// refreshed, so they read the edited count.
			vChapter.setVocableNumber(chapter.getVocableNumber());
			context.getChapterManager().refreshChapterReadyVocs(vChapter);
			context.getChapterManager().changeVocableNumber(vChapter);
			context.getListenerSubject().changeReadyNumber(vChapter);
			context.getListenerSubject().changeChapterList();
		}
	}
}
