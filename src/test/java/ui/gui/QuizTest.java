/*
 * Runs a whole quiz on the demo chapter: one right answer, one wrong answer accepted anyway, one
 * empty answer and one wrong answer. It checks the verdict after each, that accept anyway is
 * offered only after wrong answers, the final counts, and that afterwards the quiz is over and the
 * chapter has no ready vocables.
 */
package ui.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static ui.gui.GuiFixture.*;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import languages.Language;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import storage.ChapterIO;

import ui.gui.elements.Label;

@Timeout(60)
class QuizTest {
	
	/**
	 * Each demo word maps to its translation in both directions, as a question may be asked in
	 * either language.
	 */
	private static final Map<String, String> DEMO = Map.of("learn", "lernen", "lernen", "learn", "apple", "Apfel",
			"Apfel", "apple", "give", "geben", "geben", "give", "language", "Sprache", "Sprache", "language");
	
	@AfterEach
	void closeWindows() throws Exception {
		close();
	}
	
	private List<String> texts(java.awt.Container screen) {
		return all(screen, Label.class).stream().map(Label::getText).collect(Collectors.toList());
	}
	
	@Test
	void aQuizAsksTheReadyVocablesAndSavesTheChapter() throws Exception {
		GUI gui = startWithDemoChapter();
		click(key(find(gui.getContentPane(), Navigation.class), "startQuiz"));
		QuizMenu menu = find(gui.getContentPane(), QuizMenu.class);
		// Labels 6 to 10 of the quiz menu show the chapter name, both languages and two counts,
		// both 4 for the demo chapter.
		assertEquals(List.of("Demo Chapter", "English", "Deutsch", "4", "4"), texts(menu).subList(6, 11));
		click(key(menu, "startChapterQuiz"));
		
		Quiz quiz = find(gui.getContentPane(), Quiz.class);
		// A right answer, a wrong one accepted anyway, an empty one and a wrong one.
		for(int i = 0; i < 4; i++) {
			// Label 2 shows the question and label 1 the verdict.
			String question = texts(quiz).get(2);
			// Round 0 answers right, round 2 leaves the answer empty, rounds 1 and 3 answer
			// wrongly.
			String answer = i == 0 ? DEMO.get(question) : i == 2 ? "" : "x";
			edt(() -> find(quiz, JTextField.class).setText(answer));
			click(key(quiz, "submitAnswer"));
			assertEquals(Language.getString(i == 0 ? "quizRight" : "quizWrong"), texts(quiz).get(1));
			String accept = Language.getString("acceptAnyway");
			// Accept anyway is offered only after a wrong answer, an empty one included.
			assertEquals(i != 0, find(quiz, AbstractButton.class, b -> accept.equals(b.getText())) != null);
			click(key(quiz, i == 1 ? "acceptAnyway" : "next"));
		}
		
		// Each of the four outcomes occurred exactly once.
		assertEquals(List.of(Language.getString("quizEnd"), Language.getString("quizRightCount", 1),
				Language.getString("quizWrongCount", 1), Language.getString("quizForcedCount", 1),
				Language.getString("quizEmptyCount", 1)), texts(quiz));
		assertFalse(gui.getContext().quizRunning());
		// All four vocables were answered, so none is ready.
		assertEquals(0, ChapterIO.getNumberOfReadyVocs("Demo Chapter", gui.getContext()));
		click(key(quiz, "backToQuizMenu"));
		// Label 10 now shows 0 instead of 4.
		assertEquals("0", texts(find(gui.getContentPane(), QuizMenu.class)).get(10));
	}
}
