package ui;

import core.QuizStatistic;
import core.Vocable;

import storage.Chapter;

/**
 * The quiz screen that QuizManager drives: a question, then its answer, and at last the
 * statistic.
 */
public interface QuizUI {

	public void askQuestion(Vocable voc, boolean reverse, Chapter chapter);

	public void showAnswer(Vocable voc, boolean reverse, String answer, boolean correct, Chapter chapter);

	public void end(QuizStatistic statistic);
}
