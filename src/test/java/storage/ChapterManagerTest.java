/*
 * Tests ChapterManager as reached through Main: renaming a chapter must move both of its files and
 * its chapter list entry, and importing a file whose name is already taken must offer the first
 * free numbered name. The RecordingUI passed to Main keeps what the import reports, so the test
 * reads the colliding file and the offered alternative from its fields.
 */
package storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import core.Main;
import core.RecordingUI;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The chapter list and the chapter files it keeps, through Main as the chapter manager screen
 * reaches them.
 */
class ChapterManagerTest {
	
	/**
	 * Kept as a field so the tests can read what Main reported to it.
	 */
	private RecordingUI ui = new RecordingUI();
	private Main main;
	private ChapterManager chapters;
	private File dir;
	
	@BeforeEach
	void start() throws Exception {
		main = RecordingUI.start(ui);
		chapters = main.getChapterManager();
		dir = new File(main.getFileDirectory());
	}
	
	private List<String> list() throws Exception {
		// The chapter list file has one line per chapter, starting with its name and a semicolon.
		return Files.readAllLines(new File(dir, ChapterManager.FILE_NAME).toPath());
	}
	
	@Test
	void renameMovesBothFilesAndRefusesANameInUse() throws Exception {
		chapters.createChapter("Verbs");
		chapters.createChapter("Nouns");
		// Verbs was created first, so it is the first entry.
		VirtualChapter verbs = chapters.getChapterList().get(0);
		
		assertTrue(chapters.renameChapter(verbs, "Verben"));
		// Nouns is held by another chapter, so this rename fails and Verben stays.
		assertFalse(chapters.renameChapter(verbs, "Nouns"));
		
		assertEquals("Verben", verbs.getName());
		assertTrue(new File(dir, "Verben.chapter.txt").exists());
		assertTrue(new File(dir, "Verben.cts").exists());
		assertFalse(new File(dir, "Verbs.chapter.txt").exists());
		assertFalse(new File(dir, "Verbs.cts").exists());
		// The list entry is renamed in place and keeps its position.
		assertTrue(list().get(0).startsWith("Verben;"));
	}
	
	@Test
	void anImportCollisionNamesTheFirstFreeNameOrNoneAfterAHundred() throws Exception {
		// The source sits in its own temporary directory, so its file name can collide with the
		// copies placed in the data directory.
		File source = new File(Files.createTempDirectory("import").toFile(), "Nouns.chapter.txt");
		// A single metadata line ending in zero vocables.
		Files.writeString(source.toPath(), "English;Deutsch;0.5;100;true;0\r\n");
		Files.copy(source.toPath(), new File(dir, "Nouns.chapter.txt").toPath());
		// With Nouns and Nouns (1) taken, the first free name is Nouns (2).
		Files.copy(source.toPath(), new File(dir, "Nouns (1).chapter.txt").toPath());
		
		main.importChapters(new File[]{source});
		assertEquals(source, ui.collision);
		assertEquals("Nouns (2).chapter.txt", ui.alternative.getName());
		// The colliding file is not added under its own name.
		assertFalse(chapters.containsName("Nouns"));
		
		// With every name up to Nouns (100) taken as well, no alternative is offered at all.
		for(int i = 2; i <= 100; i++) Files.copy(source.toPath(), new File(dir, "Nouns (" + i + ").chapter.txt").toPath());
		main.importChapters(new File[]{source});
		assertNull(ui.alternative);
	}
}
