/*
 * Fixed counts of one finished quiz, built by QuizManager at its end and passed to the quiz UI.
 */
package core;

public class QuizStatistic {
	
	private int right, wrong, right_forced, empty;
	
	public QuizStatistic(int right, int wrong, int right_forced, int empty) {
		this.right = right;
		this.wrong = wrong;
		this.right_forced = right_forced;
		this.empty = empty;
	}
	
	public int getRight() {
		return right;
	}
	
	public int getWrong() {
		return wrong;
	}
	
	/**
	 * Wrong or empty answers that were force-accepted, removed from those counts.
	 */
	public int getRightForced() {
		return right_forced;
	}
	
	public int getEmpty() {
		return empty;
	}

}
