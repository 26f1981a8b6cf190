package ui.gui;

import core.Globals;
import core.Main;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

import languages.Language;

import listeners.ChapterActionButtonListener;

import settings.AppSettings;

import storage.Chapter;
import storage.VirtualChapter;

import ui.QuizUI;
import ui.UI;
import ui.gui.chapterEditor.ChapterEditor;
import ui.gui.chapterMetaEditor.ChapterMetaEditor;
import ui.gui.elements.Button;
import ui.gui.elements.Label;
import ui.gui.elements.Table;
import ui.gui.elements.TextField;

/**
 * Main window: the navigation bar on the left and one screen at a time beside it. Leaving a
 * running quiz saves it, and leaving the chapter editor ends it.
 */
public class GUI extends JFrame implements UI, ChapterActionButtonListener {
	private static final long serialVersionUID = 4353781547425466357L;
	
	private Main context;
	private MainMenu mainMenu;
	private QuizMenu quizMenu;
	private Quiz quiz;
	private ChapterOverview chapterChoice;
	private ChapterEditor chapterEditor;
	private JComponent current;
	
	public GUI() {
		// Main needs this window for the directory choice and sets the language and fonts that
		// every screen below is built with.
		context = new Main(this);
		
		setTitle(Language.getString("windowTitle"));
		setSize(1000, 650);
		setLocationRelativeTo(null);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				exit();
			}
		});
		setLayout(new BorderLayout());
		
		add(new Navigation(this), BorderLayout.WEST);
		mainMenu = new MainMenu(this);
		quizMenu = new QuizMenu(this);
		quiz = new Quiz(this);
		chapterChoice = new ChapterOverview(this, this, ChapterOverview.MODE_EDIT);
		chapterEditor = new ChapterEditor(this);
		showScreen(mainMenu);
		setVisible(true);
	}
	
	public Main getContext() {
		return context;
	}
	
	/**
	 * Puts a screen beside the navigation bar, after leaving the current one.
	 */
	private void showScreen(JComponent screen) {
		leave(screen);
		if(current != null) remove(current);
		current = screen;
		add(screen, BorderLayout.CENTER);
		revalidate();
		repaint();
	}
	
	/**
	 * Saves a running quiz and ends the chapter editing, unless the next screen is their own.
	 */
	private void leave(JComponent next) {
		if(next != quiz && context.quizRunning()) context.endQuizEarly();
		if(next != chapterEditor && context.chapterEditing()) {
			boolean save = chapterEditor.isChanged() && JOptionPane.showConfirmDialog(this,
					Language.getString("saveChangesDialogText"), Language.getString("saveChangesDialogHeader"),
					JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
			context.endEditing(save);
		}
	}
	
	public void openMainMenu() {
		showScreen(mainMenu);
	}
	
	public void startQuiz() {
		showScreen(quizMenu);
	}
	
	public void openChapterEditor() {
		showScreen(chapterChoice);
	}
	
	public void openChapterMetaEditor() {
		showScreen(new ChapterMetaEditor(this, context.getChapterManager()));
	}
	
	public void openSettings() {
		showScreen(new Settings(this));
	}
	
	public void openInformation() {
		showInfoDialog(Language.getString("informationText", Globals.VERSION, Globals.RELEASE, Globals.AUTHOR,
				Globals.PROJECT_URL), Language.getString("information"));
	}
	
	/**
	 * Lays the window out again, so the collapsed bar shrinks to its toggle.
	 */
	public void showNavigation(boolean shown) {
		revalidate();
		repaint();
	}
	
	public void showInfoDialog(String message, String title) {
		JOptionPane.showMessageDialog(this, message, title, JOptionPane.INFORMATION_MESSAGE);
	}
	
	public void showErrorDialog(String message, String title) {
		JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
	}
	
	@Override
	public void chapterActionPerformed(VirtualChapter chapter) {
		context.startChapterEdit(chapter);
	}
	
	@Override
	public String getFileDirectory() {
		JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.setDialogTitle(Language.getString("fileDirectoryChooserTitle"));
		if(fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return null;
		return fc.getSelectedFile().getAbsolutePath();
	}
	
	/**
	 * Leaves the current screen and saves the settings. While Main's constructor still runs there
	 * is nothing to save yet.
	 */
	@Override
	public void exit() {
		if(context == null) System.exit(0);
		leave(null);
		context.exit();
	}
	
	/**
	 * Runs in Main's constructor, before any component exists.
	 */
	@Override
	public void applySettings(AppSettings settings) {
		Label.FONT_NAME = Button.FONT_NAME = Table.FONT_NAME = TextField.FONT_NAME = settings.getFont();
		Label.FONT_SMALL = Table.FONT_SMALL = TextField.FONT_SMALL = settings.getFontSizeSmall();
		Label.FONT_MEDIUM = Table.FONT_MEDIUM = TextField.FONT_MEDIUM = settings.getFontSizeMedium();
		Label.FONT_LARGE = Table.FONT_LARGE = TextField.FONT_LARGE = settings.getFontSizeLarge();
	}
	
	@Override
	public void startChapterEditing(Chapter chapter) {
		showScreen(chapterEditor);
		chapterEditor.setChapter(chapter);
	}
	
	/**
	 * The quiz screen comes to the front when the quiz manager first turns to it.
	 */
	@Override
	public QuizUI getQuizUI() {
		if(current != quiz) showScreen(quiz);
		return quiz;
	}
	
	@Override
	public void reportImportChapterCollision(File file, File alternative) {
		if(alternative == null) {
			showErrorDialog(Language.getString("importCollisionNoAlternative", file.getName()), Language.getString("error"));
		} else {
			showErrorDialog(Language.getString("importCollision", file.getName(), alternative.getName()),
					Language.getString("error"));
		}
	}
}
