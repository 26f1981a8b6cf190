/*
 * Shows a small, translucent, always-on-top dialog near the bottom left of the GUI window that
 * steps through numbered tutorial texts. A static flag allows only one dialog at a time. In each
 * step the user either presses Next, or, when TButton.getTButton returns a button for the step,
 * must click that blinking button, which then calls next. Pressing Exit or passing the last step
 * clears the flag and disposes the dialog. Opening the tutorial also makes sure the demo chapter
 * exists.
 */
package ui.gui;

import core.Globals;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import languages.Language;

import ui.gui.elements.Button;
import ui.gui.elements.Label;
import ui.gui.elements.TButton;

public class Tutorial extends JDialog implements ActionListener {
	private static final long serialVersionUID = -5732916713008289373L;
	private final static Color BACKGROUND_COLOR = Color.BLACK;
	private Label content;
	private Button b_exit, b_next;
	private int step;
	private GridBagLayout layout;
	private boolean buttonRequired;
	/**
	 * The flag is static, so a second instance built while one is open disposes itself at once.
	 */
	private static boolean opened = false;
	
	public Tutorial(GUI root) {	
		if(opened) {
			this.dispose();
			return;
		} else {
			opened = true;
		}
		this.setAlwaysOnTop(true);
		this.setSize(350, 150);
		this.setUndecorated(true);
		// Placed 250 px right of the root's left edge, with its bottom 50 px above the root's
		// bottom. For a root at y = 0 with height 800, the dialog y is 800 - 150 - 50 = 600.
		this.setLocation(root.getX() + 250, root.getY() + root.getHeight() - this.getHeight() - 50);
		// Window opacity can only be changed on an undecorated window, which is why setUndecorated
		// comes before this call.
		this.setOpacity(0.8f);
		this.getContentPane().setBackground(BACKGROUND_COLOR);
		this.step = 0;
		this.buttonRequired = false;
		
		layout = new GridBagLayout();
		this.setLayout(layout);
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3,3,3,3);
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 0.0;
		c.weighty = 0.1;
		
		// The text is wrapped in HTML with a fixed width so the label breaks it into lines. The
		// key depends on the step, for example tutorialText_0 for the first one.
		content = new Label("<html><p style=\"width: 200px\">" + Language.getString("tutorialText_" + step)
		        + "</p></html>");
		content.setForeground(Color.WHITE);
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1.0;
		c.gridheight = 2;
		this.add(content, c);
		
		b_next = new Button("next");
		b_next.addActionListener(this);
		c.gridx = 1;
		c.gridheight = 1;
		c.weightx = 0.0;
		this.add(b_next, c);
		
		b_exit = new Button("exit");
		b_exit.addActionListener(this);
		c.gridy = 1;		
		this.add(b_exit, c);
		
		createDemoChapter(root);
		
		this.setVisible(true);
	}
	
	public void next() {
		// The tutorial listener is removed from the previous step's button, so later clicks on it
		// no longer advance the tutorial.
		TButton lastButton = TButton.getTButton(step);
		if(lastButton != null) {
			lastButton.removeActionListener(this);
		}
		step++;
		// Valid steps run from 0 to TUTORIAL_STEPS - 1, so reaching TUTORIAL_STEPS closes the
		// dialog.
		if(step >= Globals.TUTORIAL_STEPS) {
			opened = false;
			this.dispose();
		} else {
			content.setText("<html><p style=\"width: 200px\">" + Language.getString("tutorialText_" + step)
			        + "</p></html>");
			// Looked up after the click that led here is handled, since that click may first make
			// the button of the new step, as the vocable creator does with its save button.
			SwingUtilities.invokeLater(() -> {
				TButton currentButton = TButton.getTButton(step);
				if(currentButton != null) {
					currentButton.blink();
					// While this flag is set, Next only makes the button blink, until the user
					// clicks the button itself.
					buttonRequired = true;
					currentButton.addTutorialListener(this);
				} else {
					buttonRequired = false;
				}
			});
		}
	}
	
	private void currentBlink() {
		TButton currentButton = TButton.getTButton(step);
		if(currentButton != null) {
			currentButton.blink();
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == b_next) {
			if(buttonRequired) {
				currentBlink();
			} else {
				next();
			}
		} else if(e.getSource() == b_exit) {
			opened = false;
			this.dispose();
		} else if(e.getSource() == TButton.getTButton(step)) {
			next();
		}
	}
	
    private void createDemoChapter(GUI root) {
    	// The demo chapter is created only when no chapter of that name exists, so opening the
    	// tutorial again does not add a duplicate.
    	if (!root.getContext().getChapterManager().containsName(Globals.DEMO_CHAPTER)) {
			root.getContext().getChapterManager().createDemoChapter(Globals.DEMO_CHAPTER);
		}
    }
}
