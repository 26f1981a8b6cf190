/*
 * Runs the two demo data programs, each writing chapters into its fixed folder, then opens that
 * folder with a Main to check the chapters written.
 */
package test;

import static org.junit.jupiter.api.Assertions.assertEquals;

import core.Main;
import core.RecordingUI;

import java.io.File;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.Test;

import storage.Chapter;
import storage.ChapterIO;

/**
 * The two programs that write demo data into their fixed folders, read back by the trainer.
 */
class DemoDataTest {
	
	/**
	 * Main takes its data directory from the fileDirectory preference of the vocabulary node, so
	 * the preference is set before it is built.
	 */
	private Main trainerOn(String dir) {
		Preferences.userRoot().node("vocabulary").put("fileDirectory", dir);
		return new Main(new RecordingUI());
	}
	
	@Test
	void createDemoChaptersWritesAListOfTenChapters() throws Exception {
		// The folder is made first so the program has somewhere to write.
		new File("/home/demo/Vokabeln").mkdirs();
		CreateDemoChapters.main(new String[0]);
		
		Main main = trainerOn("/home/demo/Vokabeln");
		assertEquals(10, main.getChapterManager().getChapterList().size());
		assertEquals("chapter10", main.getChapterManager().getChapterList().get(9).getName());
		assertEquals(100, main.getChapterManager().getChapterList().get(9).getVocableNumber());
	}
	
	@Test
	void createDemoChapterListWritesTenChaptersWithTheirTimestamps() throws Exception {
		new File("/home/demo/Vokabeln2").mkdirs();
		CreateDemoChapterList.main(new String[0]);
		
		Main main = trainerOn("/home/demo/Vokabeln2");
		for(int i = 1; i <= 10; i++) {
			Chapter c = new Chapter("chapter" + i);
			ChapterIO.loadChapter(c, main);
			// Chapters 1 to 9 hold 5 vocables, chapter 10 holds 100.
			assertEquals(i == 10 ? 100 : 5, c.getVocableNumber());
			// Every vocable written is already due, so the ready count equals the vocable count.
			assertEquals(c.getVocableNumber(), ChapterIO.getNumberOfReadyVocs("chapter" + i, main));
		}
	}
}
