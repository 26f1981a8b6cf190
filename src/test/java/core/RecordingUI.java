package core;

import java.io.File;
import java.nio.file.Files;
import java.util.prefs.Preferences;

import settings.AppSettings;

import storage.Chapter;

import ui.QuizUI;
import ui.UI;

/**
 * A UI for the core's tests that records what the program hands it.
 */
public class RecordingUI implements UI, QuizUI {
	
	public Vocable question;
	public Boolean correct;
	public QuizStatistic statistic;
	public File collision, alternative;
	
	static {
		// Dialogs of the exception handler stay closed in the core's tests.
		System.setProperty("java.awt.headless", "true");
	}
	
	/**
	 * A coordinator on a fresh data directory, stored as the preference fileDirectory.
	 */
	public static Main start(RecordingUI ui) throws Exception {
		File dir = Files.createTempDirectory("vocabulary").toFile();
		Preferences.userRoot().node("vocabulary").put("fileDirectory", dir.getAbsolutePath());
		return new Main(ui);
	}
	
	public String getFileDirectory() {
		return null;
	}
	
	public void exit() {
		throw new IllegalStateException("exit");
	}
	
	public void applySettings(AppSettings settings) {
	}
	
	public void startChapterEditing(Chapter chapter) {
	}
	
	public QuizUI getQuizUI() {
		return this;
	}
	
	public void reportImportChapterCollision(File file, File alternative) {
		this.collision = file;
		this.alternative = alternative;
	}
	
	public void askQuestion(Vocable voc, boolean reverse, Chapter chapter) {
		question = voc;
		correct = null;
	}
	
	public void showAnswer(Vocable voc, boolean reverse, String answer, boolean correct, Chapter chapter) {
		this.correct = correct;
	}
	
	public void end(QuizStatistic statistic) {
		this.statistic = statistic;
	}
}
