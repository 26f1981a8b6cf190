/*
 * Checks that a chapter written by ChapterIO.saveChapter reads back with every field, even text
 * holding semicolons and backslashes. It also checks that the timestamp file written beside the
 * chapter lists the next timestamps of the active vocables in rising order, and that the ready
 * count counts only those already due. Further tests cover updateChapterMeta, which must leave the
 * vocable lines as they were, and the chapter limit. Each test starts a fresh Main through
 * RecordingUI, and files are read back from its file directory.
 */
package storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import core.Main;
import core.RecordingUI;
import core.Vocable;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The chapter files: the chapter text file, its timestamp file and the chapter limit.
 */
class ChapterIOTest {
	
	private Main main;
	/**
	 * Taken when the test instance is built; JUnit 5 builds one instance per test method by
	 * default, so each test's timestamps are relative to its own start.
	 */
	private long now = System.currentTimeMillis();
	
	@BeforeEach
	void start() throws Exception {
		main = RecordingUI.start(new RecordingUI());
	}
	
	/**
	 * Only the first word, the active flag and the next timestamp vary; the zone is 1 and the
	 * since timestamp is now, in the constructor order shown by the asserts of the first test.
	 */
	private Vocable voc(String word, boolean active, long next) {
		return new Vocable(word, "w", "", "", "", active, 1, next, now);
	}
	
	/**
	 * Reads a data directory file as it stands on disk, one string per line.
	 */
	private List<String> lines(String name) throws Exception {
		return Files.readAllLines(new File(main.getFileDirectory(), name).toPath());
	}
	
	@Test
	void saveThenLoadKeepsEveryField() throws Exception {
		Chapter c = new Chapter("Fields");
		c.setLanguage1("English");
		c.setLanguage2("Deutsch");
		c.setPLanguage1(0.3);
		c.setSinceTimestamp(1234);
		c.setActive(true);
		// The texts carry semicolons and backslashes, a trailing one included, so the round trip
		// shows such text comes back unchanged; zone 3 and the timestamps 111 and 222 check that
		// the numbers are kept apart.
		c.insert(new Vocable("a;b", "c\\d\\", "x;", "\\y", "semi;colon \\ back", false, 3, 111, 222), true);
		ChapterIO.saveChapter(c, main);
		
		Chapter loaded = new Chapter("Fields");
		// Loading fills a Chapter made under the same name rather than returning a new one.
		ChapterIO.loadChapter(loaded, main);
		assertEquals("English", loaded.getLanguage1());
		assertEquals("Deutsch", loaded.getLanguage2());
		assertEquals(0.3, loaded.getPLanguage1());
		assertEquals(1234, loaded.getSinceTimestamp());
		assertTrue(loaded.isActive());
		assertEquals(1, loaded.getVocableNumber());
		Vocable v = loaded.getVocableList().get(0);
		assertEquals("a;b", v.getWord1());
		assertEquals("c\\d\\", v.getWord2());
		assertEquals("x;", v.getDescription1());
		assertEquals("\\y", v.getDescription2());
		assertEquals("semi;colon \\ back", v.getAdditionalDescription());
		assertFalse(v.isActive());
		assertEquals(3, v.getZone());
		assertEquals(111, v.getNextTimestamp());
		assertEquals(222, v.getSinceTimestamp());
	}
	
	@Test
	void timestampFileHoldsTheActiveVocablesSortedAndTheReadyCountCountsTheDueOnes() throws Exception {
		Chapter c = new Chapter("Due");
		// Inserted out of timestamp order on purpose, so the file order below must come from
		// sorting.
		c.insert(voc("later", true, now + 3600000), true);
		c.insert(voc("first", true, now - 2000), true);
		c.insert(voc("retired", false, now - 5000), true);
		c.insert(voc("second", true, now - 1000), true);
		ChapterIO.saveChapter(c, main);
		
		// Only the three active vocables appear, ascending: now - 2000, now - 1000, now + 3600000;
		// the inactive one is left out though its timestamp is the earliest.
		assertEquals(List.of("" + (now - 2000), "" + (now - 1000), "" + (now + 3600000)), lines("Due.cts"));
		// Two active timestamps are already past; the one an hour ahead is not due, and the
		// inactive one is not counted.
		assertEquals(2, ChapterIO.getNumberOfReadyVocs("Due", main));
	}
	
	@Test
	void updateChapterMetaKeepsTheVocableLines() throws Exception {
		Chapter c = new Chapter("Meta");
		c.insert(voc("one", true, now), true);
		c.insert(voc("two", true, now), true);
		ChapterIO.saveChapter(c, main);
		List<String> before = lines("Meta.chapter.txt");
		
		// A VirtualChapter carries only the name and metadata; its vocable number is set to the 2
		// already saved.
		VirtualChapter vc = new VirtualChapter();
		vc.setName("Meta");
		vc.setLanguage1("Français");
		vc.setVocableNumber(2);
		ChapterIO.updateChapterMeta(vc, main);
		
		List<String> after = lines("Meta.chapter.txt");
		// Vocable lines equal as text, so only the metadata line changed.
		assertEquals(before.subList(1, 3), after.subList(1, 3));
		Chapter loaded = new Chapter("Meta");
		ChapterIO.loadChapter(loaded, main);
		assertEquals("Français", loaded.getLanguage1());
		assertEquals("two", loaded.getVocableList().get(1).getWord1());
	}
	
	@Test
	void theChapterLimitRefusesAnInsertUnlessForced() {
		// The limit is a static field, so this value holds for every Chapter made afterwards in
		// the same run.
		Chapter.MAX_VOCABLE_NUMBER = 2;
		Chapter c = new Chapter("Full");
		// Two vocables reach the limit of 2 exactly and are accepted.
		assertTrue(c.insertVocables(List.of(voc("a", true, now), voc("b", true, now)), false));
		// Unforced, a third vocable is refused, both alone and in a list.
		assertFalse(c.insert(voc("c", true, now), false));
		assertFalse(c.insertVocables(List.of(voc("d", true, now)), false));
		// A forced insert passes the limit, leaving 3 vocables.
		assertTrue(c.insert(voc("e", true, now), true));
		assertEquals(3, c.getVocableNumber());
	}
}
