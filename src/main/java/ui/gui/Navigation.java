/*
 * Builds the vertical sidebar: a toggle image button at the top, a column of large buttons, and a
 * stretchable empty label at the bottom. Each click goes through actionPerformed to the matching
 * method on the shared GUI root. The toggle flips the shown flag, tells the root, and then hides
 * or shows every button except itself, so the sidebar can always be reopened.
 */
package ui.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

import ui.gui.elements.Button;
import ui.gui.elements.ImageButton;
import ui.gui.elements.Panel;
import ui.gui.elements.TButton;

public class Navigation extends Panel implements ActionListener {
	private static final long serialVersionUID = 2311285328894843768L;
	private Button b_settings, b_startQuiz, b_mainMenu, b_quit, b_chapterEditor, b_chapterMetaEditor, b_information;
	private ImageButton b_minMax;
	private JLabel l_filler;
	private GridBagLayout layout;
	private GUI root;
	/**
	 * Starts true and is flipped on each toggle click, keeping it in step with the visibility of
	 * the buttons.
	 */
	private boolean shown;
	private final static Color BACKGROUND_COLOR = new Color(0,0,102);
	
	public Navigation(GUI root) {
		shown = true;
		this.root = root;
		
		layout = new GridBagLayout();
		this.setLayout(layout);
		setGradientBackground(BACKGROUND_COLOR, BACKGROUND_COLOR.darker().darker(), GRADIENT_DIRECTION_VERTICAL);
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 3, 5, 3);
		
		b_minMax = new ImageButton("/images/minmax.png", BACKGROUND_COLOR);
		b_minMax.addActionListener(this);
		c.gridwidth = 1;
		c.gridheight = 1;
		c.gridy = 0;
		// The toggle is anchored right and not stretched, because fill is still NONE at this
		// point. Later rows set fill to HORIZONTAL and weightx to 1.0.
		c.anchor = GridBagConstraints.EAST;
		this.add(b_minMax, c);
		
		b_mainMenu = new Button("mainMenu");
		b_mainMenu.addActionListener(this);
		b_mainMenu.setHeight(Button.LARGE_HEIGHT);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 1;
		c.weightx = 1.0;
		c.gridy = 1;
		this.add(b_mainMenu, c);
		
		// Unlike the plain Buttons, the quiz and the two chapter editor buttons are TButtons
		// created with an extra number.
		b_startQuiz = new TButton("startQuiz", 1);
		b_startQuiz.addActionListener(this);
		b_startQuiz.setHeight(Button.LARGE_HEIGHT);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 1;
		c.weightx = 1.0;
		c.gridy = 2;
		this.add(b_startQuiz, c);
		
		b_chapterEditor = new TButton("chapterEditor", 5);
		b_chapterEditor.setHeight(Button.LARGE_HEIGHT);
		b_chapterEditor.addActionListener(this);
		c.gridy = 3;
		this.add(b_chapterEditor, c);
		
		b_chapterMetaEditor = new TButton("chapterMetaEditor", 11);
		b_chapterMetaEditor.setHeight(Button.LARGE_HEIGHT);
		b_chapterMetaEditor.addActionListener(this);
		c.gridy = 4;
		this.add(b_chapterMetaEditor, c);
		
		b_settings = new Button("settings");
		b_settings.setHeight(Button.LARGE_HEIGHT);
		b_settings.addActionListener(this);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 1;
		c.weightx = 1.0;
		c.gridy = 5;
		this.add(b_settings, c);
		
		b_information = new Button("information");
		b_information.setHeight(Button.LARGE_HEIGHT);
		b_information.addActionListener(this);
		c.gridy = 6;
		this.add(b_information, c);
		
		b_quit = new Button("quitApplication");
		b_quit.setHeight(Button.LARGE_HEIGHT);
		b_quit.addActionListener(this);
		c.gridy = 7;
		this.add(b_quit, c);
		
		// The filler gets weighty 1.0, the only nonzero vertical weight in this layout. It
		// therefore takes all spare height, which keeps the buttons packed at the top.
		l_filler = new JLabel("");
		c.gridy = 8;
		c.weighty = 1.0;
		this.add(l_filler, c);
	}
	
	public void actionPerformed(ActionEvent e){
		if(e.getSource() == b_settings){
			root.openSettings();
		} else if(e.getSource() == b_startQuiz) {
			root.startQuiz();
		} else if(e.getSource() == b_mainMenu) {
			root.openMainMenu();
		} else if(e.getSource() == b_minMax) {
			// The flag is flipped before the root is told, so the root and the buttons both
			// receive the same new state. The toggle and the filler are never hidden.
			shown = !shown;
			root.showNavigation(shown);
			b_settings.setVisible(shown);
			b_startQuiz.setVisible(shown);
			b_mainMenu.setVisible(shown);
			b_chapterEditor.setVisible(shown);
			b_chapterMetaEditor.setVisible(shown);
			b_quit.setVisible(shown);
			b_information.setVisible(shown);
		} else if(e.getSource() == b_quit) {
			root.exit();
		} else if(e.getSource() == b_chapterEditor) {
			root.openChapterEditor();
		} else if(e.getSource() == b_chapterMetaEditor) {
			root.openChapterMetaEditor();
		} else if(e.getSource() == b_information) {
			root.openInformation();
		}
	}
}
