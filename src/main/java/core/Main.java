/*
 * Coordinates the application. The constructor finds the data directory in the user Preferences,
 * or asks the UI for it. It then loads and applies the settings and reads the chapter list. After
 * that, Main tracks whether the menu, a quiz or the editor is active. Quiz and edit calls go to a
 * QuizManager or EditorManager built per session, and Leitner settings go to AppSettings. The quiz
 * and edit methods need a prior startChapterQuiz or startChapterEdit, since those managers stay
 * null until then.
 */
package core;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

import languages.Language;

import listeners.MainListenerSubject;

import settings.AppSettings;

import storage.Chapter;
import storage.ChapterManager;
import storage.VirtualChapter;

import ui.UI;
import ui.gui.ExceptionHandler;
import ui.gui.GUI;

public class Main {
	
	private UI ui;
	private Preferences preferences;
	private String fileDirectory;
	private ChapterManager chapterManager;
	private QuizManager quizManager;
	private EditorManager editorManager;
	private MainState state;
	private AppSettings settings;
	private MainListenerSubject listenerSubject;
	
	public static void main(String[] args) {
		// The GUI is built on the Swing event dispatch thread.
		SwingUtilities.invokeLater(() -> new GUI());
	}
	
	public Main(UI ui) {
		this.ui = ui;
		
		//Betriebssystemspezifische Datenspeicherung initialisiert
		preferences = Preferences.userRoot().node("vocabulary");
		
		//Pfad für Datenablage suchen, sonst wird vom Nutzer gesucht
		fileDirectory = preferences.get("fileDirectory", "notSet");
		// "notSet" is the default that get returns when no directory has been stored yet.
		if(fileDirectory.equals("notSet")) {
			fileDirectory = ui.getFileDirectory();
			// A null from the UI stores nothing and asks the UI to exit.
			if(fileDirectory == null) ui.exit();
			else preferences.put("fileDirectory", fileDirectory);
		}
		
		//Einstellungen festlegen
		settings = new AppSettings(this);
		settings.saveSettings();
		ui.applySettings(settings);
		// This static limit is set before the chapter manager exists, so it is in force before
		// chapters are loaded.
		Chapter.MAX_VOCABLE_NUMBER = settings.getMaxVocablesPerChapter();
		Language.setLocale(settings.getLanguage());
		
		//Datenobjekte deklarieren, Kapituliste laden
		chapterManager = new ChapterManager(this);
		// A missing list, as on the first start, leaves the list empty; a list that is there but
		// cannot be read is reported.
		try {
			chapterManager.loadChapterList();
		} catch (IOException e) {
			if(new File(fileDirectory, ChapterManager.FILE_NAME).exists()) ExceptionHandler.addException(e, true, true);
		}
		// Until this line getListenerSubject returns null, so the code above runs with no
		// listeners.
		listenerSubject = new MainListenerSubject();
		
		//Applikation bereit
		state = MainState.MENU;
	}
	
	public MainListenerSubject getListenerSubject() {
		return listenerSubject;
	}
	
	public String getFileDirectory() {
		return fileDirectory;
	}
	
	public Preferences getPreferences() {
		return preferences;
	}

	public void resetChapter(VirtualChapter chapter) {
		chapterManager.reset(chapter);
	}

	public ChapterManager getChapterManager() {
		return chapterManager;
	}
	
	/**
	 * The state is set before the manager is built. Its constructor can call endQuiz when the load
	 * fails or no question is ready, and that MENU must not be overwritten afterwards.
	 */
	public void startChapterQuiz(VirtualChapter chapter) { //Quiz Modus
		state = MainState.QUIZ;
		quizManager = new QuizManager(chapter, this);
	}
	
	/**
	 * A failed load does not reset the state here. It stays CHAPTER_EDIT until endEditing.
	 */
	public void startChapterEdit(VirtualChapter chapter) { //Edit Modus
		state = MainState.CHAPTER_EDIT;
		editorManager = new EditorManager(chapter, this);
	}

	public UI getUI() {
		return ui;
	}

	public void submitQuizAnswer(String answer) { //Quiz: Antwort senden
		quizManager.submitAnswer(answer);
	}

	public void fetchQuizQuestion() { //Quiz: neue Frage anfordern
		quizManager.fetchQuestion();
	}

	/**
	 * Only resets the state. QuizManager calls it after it has saved the chapter itself.
	 */
	public void endQuiz() { //Quiz: vollständig beenden
		state = MainState.MENU;
	}

	/**
	 * endEarly saves the chapter and already calls endQuiz, so MENU is set twice.
	 */
	public void endQuizEarly() { //Quiz: vorzeitig beenden
		quizManager.endEarly();
		state = MainState.MENU;
	}

	public void endEditing(boolean save) { //Edit: Modus beenden
		editorManager.end(save);
		state = MainState.MENU;
	}

	public boolean quizRunning() {
		if(state == MainState.QUIZ) return true;
		return false;
	}
	
	public boolean chapterEditing() {
		if(state == MainState.CHAPTER_EDIT) return true;
		return false;
	}

	public int getZoneNumber() { //Anzahl der Frage Stapel im Leitner System
		return settings.getZoneNumber();
	}
	
	/**
	 * Of the setters here, only this one notifies listeners.
	 */
	public void setZoneNumber(int n) {
		settings.setZoneNumber(n);
		listenerSubject.changeZoneNumber(n);
	}
	
	public long getZoneCooldown(int zone) { //Zeitabstand für eine Zone
		return settings.getZoneCooldown(zone);
	}
	
	public void setZoneCooldown(int zone, long cooldown) {
		settings.setZoneCooldown(zone, cooldown);
	}
	
	public int getWrongStepWidth() { //Leitner Schitt bei Falschantwort 
		return settings.getWrongStepWidth();
	}
	
	public void setWrongStepWidth(int width) {
		settings.setWrongStepWidth(width);
	}
	
	/**
	 * QuizManager adds this value to System.currentTimeMillis(), so a null here would throw when
	 * unboxed.
	 */
	public Long getWrongCooldown() { //Zeitabstand nach einer Falschantwort
		return settings.getWrongCooldown();
	}
	
	public void setWrongCooldown(Long timestamp) {
		settings.setWrongCooldown(timestamp);
	}
	
	public AppSettings getSettings() {
		return settings;
	}

	/**
	 * The settings are saved first, because System.exit ends the JVM at once.
	 */
	public void exit() {
		settings.saveSettings();
		System.exit(0);
	}

	public void quizForceAccept() { //Quiz: Anwort Erzwingen
		quizManager.forceAccept();
	}

	public void setLanguage(Locale lang) { //Sprache ändern
		settings.setLanguage(lang);
	}

	public void deleteChapter(VirtualChapter chapter) {
		chapterManager.deleteChapter(chapter);
		listenerSubject.changeChapterList();
	}

	public void importChapters(File[] files) {
		chapterManager.importChapters(files);
	}

	/**
	 * The UI is given both files so it can resolve an import name collision.
	 */
	public void importChapterCollision(File file, File alternative) {
		ui.reportImportChapterCollision(file, alternative);
	}

	public void exportChapters(int[] toExport, File path) {
		chapterManager.exportChapters(toExport, path);
	}
}
