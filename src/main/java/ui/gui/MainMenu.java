/*
 * Builds the start screen. A centered text label spans three grid columns above a row of three
 * large buttons, and every button reports its clicks to this panel's own actionPerformed. That
 * method opens a web page in the system browser, opens the tutorial dialog, or asks the owning GUI
 * to start a quiz.
 */
package ui.gui;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;

import javax.swing.JLabel;

import ui.gui.elements.Button;
import ui.gui.elements.Label;
import ui.gui.elements.Panel;

public class MainMenu extends Panel implements ActionListener {
	private static final long serialVersionUID = 6079965871559592793L;
	private static final Color BACKGROUND_COLOR = new Color(153, 204, 255);
	
	private Label l_content;
	private Button b_visitSite, b_tutorial, b_quiz;
	private GridBagLayout layout;
	private GUI root;
	
	public MainMenu(GUI root) {				
		this.root = root;
		// The gradient runs diagonally from the base blue to the same blue darkened twice.
		setGradientBackground(BACKGROUND_COLOR, BACKGROUND_COLOR.darker().darker(), GRADIENT_DIRECTION_DIAGONAL);
		
		layout = new GridBagLayout();
		this.setLayout(layout);
		
		// One constraints object is reused for every add call. GridBagLayout copies the values on
		// add, so changing gridx afterwards only affects components added later.
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 30, 3, 30);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.1;
		c.weighty = 0.1;
		
		l_content = new Label(true, "mainText");
		l_content.setHorizontalAlignment(JLabel.CENTER);
		c.gridx = 0;
		c.gridy = 0;
		// A width of 3 lets the label span all three button columns, and it is set back to 1
		// before the buttons are added.
		c.gridwidth = 3;
		this.add(l_content, c);
		
		c.gridwidth = 1;
		c.gridy = 1;
		b_visitSite = new Button("visitSite");
		b_visitSite.setHeight(Button.LARGE_HEIGHT);
		b_visitSite.addActionListener(this);
		c.gridx = 0;
		this.add(b_visitSite, c);
		
		b_tutorial = new Button("tutorial");
		b_tutorial.setHeight(Button.LARGE_HEIGHT);
		b_tutorial.addActionListener(this);
		c.gridx = 1;
		this.add(b_tutorial, c);
		
		b_quiz = new Button("mainStartQuiz");
		b_quiz.setHeight(Button.LARGE_HEIGHT);
		b_quiz.addActionListener(this);
		c.gridx = 2;
		this.add(b_quiz, c);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Sources are compared by identity with the three button fields, so an event from any
		// other source does nothing.
		if(e.getSource() == b_visitSite) {
			try
			{
				URI iteduc = new URI("https://project-site.example/app/");
				Desktop.getDesktop().browse(iteduc);
			}
			catch (Exception exc)
			{
				// A failure to build the URI or to launch the browser is handed to
				// ExceptionHandler instead of propagating into the event thread.
				ExceptionHandler.addException(exc, true, false);
			}
		} else if(e.getSource() == b_tutorial) {
			// The dialog shows itself from its constructor, so no reference is kept here.
			new Tutorial(root);
		} else if(e.getSource() == b_quiz) {
			root.startQuiz();
		}
	}
}
