package ui;

import java.io.File;

import settings.AppSettings;

import storage.Chapter;

/**
 * What the coordinator core.Main and its managers need from a user interface.
 */
public interface UI {

	/**
	 * @return the chosen data directory, or null when the choice was cancelled
	 */
	public String getFileDirectory();

	public void exit();

	public void applySettings(AppSettings settings);

	public void startChapterEditing(Chapter chapter);

	public QuizUI getQuizUI();

	/**
	 * @param alternative a free file name to rename the file to, or null when none was found
	 */
	public void reportImportChapterCollision(File file, File alternative);
}
