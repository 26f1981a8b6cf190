/*
 * Each test starts a coordinator on a fresh temporary data directory, writes small chapters to
 * disk, runs a quiz through Main's quiz calls and reads the results from the RecordingUI fields.
 * Each chapter here holds one due vocable, so fetching the next question after one answer ends the
 * quiz, and only then does the statistic appear. Zones, activity and due times are checked on a
 * copy reloaded from disk, so the tests also cover what the quiz saves.
 */
package core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import storage.Chapter;
import storage.ChapterIO;
import storage.VirtualChapter;

/**
 * The Leitner moves of the quiz, driven through Main as the quiz screen drives it.
 */
class QuizManagerTest {
	
	private RecordingUI ui = new RecordingUI();
	private Main main;
	/**
	 * Numbers the chapter names, so several chapters in one test get distinct files.
	 */
	private int chapters;
	
	@BeforeEach
	void start() throws Exception {
		main = RecordingUI.start(ui);
	}
	
	/**
	 * A saved chapter whose questions are always asked in language 1, so word2 is the answer.
	 */
	private Chapter chapter(Vocable... vocs) throws IOException {
		Chapter c = new Chapter("chapter" + chapters++);
		c.setPLanguage1(1.0);
		for(Vocable v : vocs) c.insert(v, true);
		ChapterIO.saveChapter(c, main);
		return c;
	}
	
	private Vocable due(int zone) {
		long now = System.currentTimeMillis();
		// The eighth argument is the due time; one second in the past makes the vocable due now.
		return new Vocable("house", "Haus", "", "", "", true, zone, now - 1000, now);
	}
	
	private Vocable saved(Chapter c) throws IOException {
		Chapter loaded = new Chapter(c.getName());
		ChapterIO.loadChapter(loaded, main);
		return loaded.getVocableList().get(0);
	}
	
	private void assertDueAfter(long cooldown, long before, Vocable voc) {
		long after = System.currentTimeMillis();
		// The due time is checked against a window, since the answer was handled at some moment
		// between before and now: with a cooldown of 60000, before 1000 and after 1005 it must lie
		// between 61000 and 61005.
		assertTrue(voc.getNextTimestamp() >= before + cooldown && voc.getNextTimestamp() <= after + cooldown,
				"due " + voc.getNextTimestamp() + " not after " + cooldown);
	}
	
	@Test
	void rightAnswerMovesUpAndIsDueAfterThatZonesCooldown() throws IOException {
		Chapter c = chapter(due(2));
		main.startChapterQuiz(c);
		long before = System.currentTimeMillis();
		main.submitQuizAnswer("Haus");
		assertTrue(ui.correct);
		main.fetchQuizQuestion();
		
		assertEquals(1, ui.statistic.getRight());
		assertFalse(main.quizRunning());
		Vocable voc = saved(c);
		assertEquals(3, voc.getZone());
		assertTrue(voc.isActive());
		assertDueAfter(main.getZoneCooldown(2), before, voc);
		assertEquals(0, c.getReadyVocs());
	}
	
	@Test
	void rightAnswerInTheTopZoneRetires() throws IOException {
		// The highest zone is the zone number itself.
		Chapter c = chapter(due(main.getZoneNumber()));
		main.startChapterQuiz(c);
		main.submitQuizAnswer("Haus");
		main.fetchQuizQuestion();
		
		assertFalse(saved(c).isActive());
		assertEquals(0, ChapterIO.getNumberOfReadyVocs(c.getName(), main));
	}
	
	@Test
	void wrongAnswerMovesDownByTheStepWidthButNotBelowZoneOne() throws IOException {
		// With step width 2, zone 4 drops to 2, and zone 2 would drop to 0 but stops at 1.
		main.setWrongStepWidth(2);
		Chapter fromFour = chapter(due(4));
		Chapter fromTwo = chapter(due(2));
		long before = System.currentTimeMillis();
		for(Chapter c : new Chapter[]{fromFour, fromTwo}) {
			main.startChapterQuiz(c);
			main.submitQuizAnswer("Hans");
			assertFalse(ui.correct);
			main.fetchQuizQuestion();
			assertEquals(1, ui.statistic.getWrong());
		}
		
		assertEquals(2, saved(fromFour).getZone());
		assertEquals(1, saved(fromTwo).getZone());
		// A wrong answer is due after the wrong cooldown, not after a zone's cooldown.
		assertDueAfter(main.getWrongCooldown(), before, saved(fromTwo));
	}
	
	@Test
	void acceptAnywayCountsAWrongOrEmptyAnswerAsRightForced() throws IOException {
		Chapter wrong = chapter(due(2));
		Chapter empty = chapter(due(2));
		long before = System.currentTimeMillis();
		for(Chapter c : new Chapter[]{wrong, empty}) {
			main.startChapterQuiz(c);
			// A single blank counts as an empty answer; quizForceAccept also moves on, since the
			// statistic is there without fetching another question.
			main.submitQuizAnswer(c == wrong ? "Hans" : " ");
			main.quizForceAccept();
			assertEquals(0, ui.statistic.getRight());
			assertEquals(0, ui.statistic.getWrong());
			assertEquals(0, ui.statistic.getEmpty());
			assertEquals(1, ui.statistic.getRightForced());
		}
		
		for(Chapter c : new Chapter[]{wrong, empty}) {
			assertEquals(3, saved(c).getZone());
			// A forced acceptance moves the vocable like a right answer, from zone 2 to 3 with
			// zone 2's cooldown.
			assertDueAfter(main.getZoneCooldown(2), before, saved(c));
		}
	}
	
	@Test
	void anEmptyAnswerCountsAsEmpty() throws IOException {
		main.startChapterQuiz(chapter(due(1)));
		main.submitQuizAnswer("   ");
		main.fetchQuizQuestion();
		
		assertEquals(1, ui.statistic.getEmpty());
		assertEquals(0, ui.statistic.getWrong());
	}
	
	@Test
	void callsInTheWrongStateAreIgnored() throws IOException {
		main.startChapterQuiz(chapter(due(1)));
		Vocable asked = ui.question;
		// Fetching or force accepting before any answer changes nothing: the same question stays
		// and no answer is shown.
		main.fetchQuizQuestion();
		main.quizForceAccept();
		assertSame(asked, ui.question);
		assertNull(ui.correct);
		
		main.submitQuizAnswer("Haus");
		// The second submit and the force accept after a right answer are ignored, and the submit
		// after the quiz has ended changes no count.
		main.submitQuizAnswer("Haus");
		main.quizForceAccept();
		assertNull(ui.statistic);
		main.fetchQuizQuestion();
		main.submitQuizAnswer("Haus");
		
		assertEquals(1, ui.statistic.getRight());
		assertEquals(0, ui.statistic.getRightForced());
	}
	
	@Test
	void anUnreadableChapterIsNeitherAskedNorOverwritten() {
		// No file exists for this chapter, so the quiz must not start and saving the edit must not
		// create one.
		VirtualChapter missing = new VirtualChapter();
		missing.setName("missing");
		main.startChapterQuiz(missing);
		assertNull(ui.statistic);
		assertFalse(main.quizRunning());
		
		main.startChapterEdit(missing);
		main.endEditing(true);
		assertFalse(new File(main.getFileDirectory(), "missing" + Chapter.FILE_EXTENSION).exists());
	}
	
	@Test
	void aChapterWithNothingDueEndsAtOnceWithZeroCounts() throws IOException {
		long now = System.currentTimeMillis();
		// One vocable is due only in an hour and the other is inactive although its time has
		// passed, so nothing is due.
		Chapter c = chapter(new Vocable("a", "b", "", "", "", true, 1, now + 3600000, now),
				new Vocable("c", "d", "", "", "", false, 1, now - 1000, now));
		main.startChapterQuiz(c);
		
		assertNull(ui.question);
		assertNotNull(ui.statistic);
		assertEquals(0, ui.statistic.getRight() + ui.statistic.getWrong() + ui.statistic.getRightForced()
				+ ui.statistic.getEmpty());
		assertFalse(main.quizRunning());
	}
}
