/*
 * Shows a title label above a ChapterOverview in quiz mode. When the overview reports a chosen
 * chapter through the ChapterActionButtonListener callback, that chapter goes to the context to
 * start a quiz on it.
 */
package ui.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import listeners.ChapterActionButtonListener;

import storage.VirtualChapter;

import ui.gui.elements.Label;
import ui.gui.elements.Panel;

public class QuizMenu extends Panel implements ChapterActionButtonListener {
	private static final long serialVersionUID = 6079965871559592793L;
	private static final Color BACKGROUND_COLOR = new Color(153, 204, 255);

	private Label l_title;
	private GridBagLayout layout;
	private ChapterOverview chapterOverview;
	private GUI root;
	
	public QuizMenu(GUI root) {				
		this.root = root;
		setGradientBackground(BACKGROUND_COLOR, BACKGROUND_COLOR.darker().darker(), GRADIENT_DIRECTION_DIAGONAL);
		
		layout = new GridBagLayout();
		this.setLayout(layout);
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 30, 3, 30);
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0.1;
		// The title row gets no vertical weight. The overview row later gets 1.0, so it takes all
		// remaining height.
		c.weighty = 0.0;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTH;
		
		l_title = new Label(true, "quizMenu_title");
		c.gridx = 0;
		c.gridy = 0;
		l_title.setToTitle();
		this.add(l_title, c);
		
		chapterOverview = new ChapterOverview(root, this, ChapterOverview.MODE_QUIZ);
		c.gridy = 1;
		c.weighty = 1.0;
		this.add(chapterOverview, c);
	}

	/**
	 * Called by the ChapterOverview that this panel passed itself to.
	 */
	@Override
	public void chapterActionPerformed(VirtualChapter vc) {
		root.getContext().startChapterQuiz(vc);		
	}
}
