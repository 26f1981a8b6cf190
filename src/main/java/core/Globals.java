package core;

/**
 * Application-wide constants shown in the about and tutorial screens.
 */
public class Globals {
	//Versions Nummer
	public static final String VERSION = "Alpha 1.0.2";
	//Entwicklungsstand
	public static final String RELEASE = "2018-05-30";
	//Autoren
	public static final String AUTHOR ="Jan Beispiel";
	//Projektseite
	public static final String PROJECT_URL = "https://project.example/vocab/";
	//Zahl von Tutorial Seiten
	public static final int TUTORIAL_STEPS = 15;
	//Name Demokapitel
	public static final String DEMO_CHAPTER = "Demo Chapter";
}
