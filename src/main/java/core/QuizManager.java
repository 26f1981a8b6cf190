package core;

import java.io.IOException;

import storage.Chapter;
import storage.ChapterIO;
import storage.VirtualChapter;

import ui.gui.ExceptionHandler;

/**
 * Runs a Leitner quiz over one chapter and keeps right, wrong, empty and forced counts.
 */
public class QuizManager {
	
	private ChapterQuizState state; //Wir Wort wird gefragt bzw. Antwort wird
									//erwartet
	private Chapter chapter = null; //Abfrage-Kapitel
	private VirtualChapter vChapter; //entsprechendes virtuelles Kapitel
	private Vocable voc = null; //Abgefragtes Wort
	private Vocable voc_recover = null; //Gespeicherte objjektkopie des letzten
										//Wortes, für Respondieren
	private Main context; //Koordinator
	private int right, wrong, empty, right_forced; //Statistik Daten
	private boolean reverse; //Frage von Muttersprache oder Fremdsprache
	/**
	 * Tells acceptLast which counter the rejected answer was counted in.
	 */
	private boolean last_empty;
	
	public QuizManager(VirtualChapter vChapter, Main context) {
		this.context = context;
		this.vChapter = vChapter;
		
		//Abfrage-Kapitel vorbereiten
		chapter = new Chapter(vChapter.getName());
		try {
			ChapterIO.loadChapter(chapter, context);
		} catch (IOException e) {
			ExceptionHandler.addException(e, true, true);
			// Nothing is asked or saved, so the unread chapter file is not overwritten.
			context.endQuiz();
			return;
		}
		// Loads the chapter into quiz order before the first question is asked.
		chapter.prepareQuiz();
		
		//Statistik einrichten und erste Frage stellen
		right = 0;
		wrong = 0;
		empty = 0;
		right_forced = 0;
		askQuestion();
	}
	
	//Stellt die Frage und setzt Variablen entsprechend. Ruft auch end() auf.
	private void askQuestion() {
		if(chapter.hasQuestion()) { //Sind Fragen bereit
			state = ChapterQuizState.QUESTION;
			voc = chapter.getQuestion();
			voc_recover = null;
			// getPLanguage1 is the probability of asking in the first direction; at 0.7, reverse
			// is true about 30 % of the time.
			reverse = Math.random() > chapter.getPLanguage1();
			context.getUI().getQuizUI().askQuestion(voc, reverse, chapter);
		} else end(); //Keine Vokabeln mehr abzufragen
	}
	
	//Prüft die Eingegebene Antwort. Enthält auch Leitner Algorithmus
	private void checkAnswer(String answer) { //Prüft Antwort und bereitet nächste Frage vor
		state = ChapterQuizState.ANSWER;
		// The answer is committed before it is checked, whether right or wrong.
		chapter.commitAnswer();
		// Exact, case-sensitive match with no trimming, unlike the empty check below.
		if(answer.equals(voc.getWord(reverse))) { //Antwort korrekt?
			//Erfolg verbuchen
			last_empty = false;
			right++;
			voc_recover = null;
			//neue Frage vorbereiten
			voc.setNextTimestamp(System.currentTimeMillis() + context.getZoneCooldown(voc.getZone()));
			if(voc.getZone() < context.getZoneNumber()) {
				voc.setZone(voc.getZone() + 1);
			} else {
				// A word already in the top zone is retired instead of promoted.
				voc.setActive(false);
			}
			context.getUI().getQuizUI().showAnswer(voc, reverse, answer, true, chapter);
		} else { //Antwort nicht korrekt
			//Fehler verbuchen
			if(answer.trim().equals("")){
				empty++;
				last_empty = true;
			} else {
				wrong++;
				last_empty = false;
			}
			//Kopie erstellen, Wort neu einsortieren als hätte man es berichtigt,
			//für Gegenprobe bei forced_accept
			voc_recover = voc.clone();
			voc_recover.setNextTimestamp(System.currentTimeMillis() + context.getZoneCooldown(voc_recover.getZone()));
			if(voc_recover.getZone() < context.getZoneNumber()){
				voc_recover.setZone(voc_recover.getZone() + 1);
			} else {
				voc_recover.setActive(false);
			}
			//Wort neu einsortieren in abhängigkeit der Einstellungen
			voc.setNextTimestamp(System.currentTimeMillis() + context.getWrongCooldown());
			int newZone = voc.getZone();
			newZone -= context.getWrongStepWidth();
			// Demotion stops at zone 1: zone 3 with step width 5 gives 1.
			if(newZone < 1) newZone = 1;
			voc.setZone(newZone);
			context.getUI().getQuizUI().showAnswer(voc, reverse, answer, false, chapter);
		}
	}
	
	/**
	 * Moves the rejected answer from its counter to right_forced and asks the next question.
	 */
	private void acceptLast() { //Antwort erzwingen
		voc.imitate(voc_recover);
		if(last_empty) empty--;
		else wrong--;
		right_forced++;
		fetchQuestion();
	}
	
	/**
	 * The chapter is saved before the fields are cleared; context.endQuiz runs last, after the UI
	 * shows the statistics.
	 */
	private void end() { //Abfrage beenden, wirft noch offene aktionen an
		state = ChapterQuizState.END;
		try {
			ChapterIO.saveChapter(chapter, context);
		} catch (IOException e) {
			ExceptionHandler.addException(e, true, true);
		}
		context.getChapterManager().refreshChapterReadyVocs(vChapter);
		context.getListenerSubject().changeReadyNumber(vChapter);
		chapter = null;
		voc = null;
		voc_recover = null;
		QuizStatistic statistic = new QuizStatistic(right, wrong, right_forced, empty);
		context.getUI().getQuizUI().end(statistic);
		context.endQuiz();
	}
	
	/**
	 * Unlike end, no statistics are shown.
	 */
	public void endEarly() { //Kapitel vorzeitig beenden
		state = ChapterQuizState.END;
		try {
			ChapterIO.saveChapter(chapter, context);
		} catch (IOException e) {
			ExceptionHandler.addException(e, true, true);
		}
		context.getChapterManager().refreshChapterReadyVocs(vChapter);
		context.getListenerSubject().changeReadyNumber(vChapter);
		chapter = null;
		voc = null;
		context.endQuiz();
	}

	/**
	 * Calls in the wrong state are silently ignored.
	 */
	public void submitAnswer(String answer) {
		try {
			if(state != ChapterQuizState.QUESTION) throw new IllegalStateException("submit not possible");
			checkAnswer(answer);
		} catch (IllegalStateException e) {
		}
	}
	
	public void fetchQuestion() {
		try {
			if(state != ChapterQuizState.ANSWER) throw new IllegalStateException("fetch not possible");
			askQuestion();
		} catch (IllegalStateException e) {
		}
	}

	public void forceAccept() {
		try {
			// voc_recover is null after a correct answer, so only a wrong or empty answer can be
			// forced.
			if(state != ChapterQuizState.ANSWER || voc_recover == null) throw new IllegalStateException("force not possible");
			acceptLast();
		} catch (IllegalStateException e) {
		}
	}

}
