package ui.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import languages.Language;

import listeners.ChapterActionButtonListener;
import listeners.ChapterListChangeListener;
import listeners.ReadyNumberChangeListener;

import storage.ChapterManager;
import storage.VirtualChapter;

import ui.gui.elements.Button;
import ui.gui.elements.Label;
import ui.gui.elements.Panel;

/**
 * Scrolled list of all chapters, one row each with its languages, vocable and ready numbers and a
 * button that hands the chapter to the listener. The rows are built anew whenever the list
 * changes, and the ready numbers are read fresh whenever it is shown.
 */
public class ChapterOverview extends Panel implements ReadyNumberChangeListener, ChapterListChangeListener {
	private static final long serialVersionUID = -1529360385721467398L;
	private static final Color BACKGROUND_COLOR = new Color(153, 204, 255);
	public static final int MODE_QUIZ = 0;
	public static final int MODE_EDIT = 1;
	
	private GUI root;
	private ChapterActionButtonListener listener;
	private int mode;
	private Panel content;
	
	public ChapterOverview(GUI root, ChapterActionButtonListener listener, int mode) {
		this.root = root;
		this.listener = listener;
		this.mode = mode;
		setGradientBackground(BACKGROUND_COLOR, BACKGROUND_COLOR.darker().darker(), GRADIENT_DIRECTION_DIAGONAL);
		setLayout(new GridBagLayout());
		
		content = new Panel();
		content.setLayout(new GridBagLayout());
		JScrollPane scrollPane = new JScrollPane(content);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		add(scrollPane, c);
		
		root.getContext().getListenerSubject().addReadyNumberChangeListener(this);
		root.getContext().getListenerSubject().addChapterListChangeListener(this);
	}
	
	/**
	 * Called whenever the overview is put on screen, since vocables fall due as time passes.
	 */
	@Override
	public void addNotify() {
		super.addNotify();
		ChapterManager chapters = root.getContext().getChapterManager();
		for(VirtualChapter vc : chapters.getChapterList()) chapters.refreshChapterReadyVocs(vc);
		chapterListChanged();
	}
	
	@Override
	public void chapterListChanged() {
		content.removeAll();
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 10, 3, 10);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.1;
		c.gridy = 0;
		addRow(c, new Label(true, "chapterName"), new Label(Language.getString("languagei", 1)),
				new Label(Language.getString("languagei", 2)), new Label(true, "vocableNumber"),
				new Label(true, "readyNumber"), new JLabel());
		for(VirtualChapter vc : root.getContext().getChapterManager().getChapterList()) {
			Button action = new Button(mode == MODE_QUIZ ? "startChapterQuiz" : "editChapter");
			action.addActionListener(e -> listener.chapterActionPerformed(vc));
			c.gridy++;
			addRow(c, new Label(vc.getName()), new Label(vc.getLanguage1()), new Label(vc.getLanguage2()),
					new Label("" + vc.getVocableNumber()), new Label("" + vc.getReadyVocs()), action);
		}
		// The filler takes the spare height, so the rows stay at the top.
		c.gridy++;
		c.weighty = 1.0;
		content.add(new JLabel(), c);
		revalidate();
		repaint();
	}
	
	@Override
	public void updateReadyNumber(VirtualChapter vc) {
		chapterListChanged();
	}
	
	private void addRow(GridBagConstraints c, JComponent... cells) {
		for(int i = 0; i < cells.length; i++) {
			c.gridx = i;
			content.add(cells[i], c);
		}
	}
}
