package ui.gui.chapterEditor;

import core.Vocable;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.WindowConstants;

import languages.Language;

import settings.AppSettings;

import storage.VirtualChapter;

import ui.gui.GUI;
import ui.gui.elements.Button;
import ui.gui.elements.DayHourMinuteSpinner;
import ui.gui.elements.Label;
import ui.gui.elements.NumberSpinner;
import ui.gui.elements.TButton;
import ui.gui.elements.TextField;

/**
 * This JDialog enables the user to create a maximum number of maxVocs vocables
 * in the same chapter. After a vocable has been created successfully, it 
 * will not be written directly into the chapter. On the "saveAndExit"
 * button click, all created vocables will be inserted.
 * 
 * Save operations are possible without mouse control.
 */
public class VocableCreator extends JDialog implements WindowListener, ActionListener
{
	private static final long serialVersionUID = -6209345602005762300L;
	private Label	l_title,		//Main title
							l_word,			//Heading for the word textfields
							l_description,	//Heading for the description textfields
							l_additionalDescription, l_nextTimestamp, l_zone,
							l_lang1, l_lang2;
	
	//Word and description textfields for the first and second language
	private TextField	tf_word1,		tf_word2,
									tf_description1, tf_description2,
									tf_additionalDescription;	
														
	private Button	b_save,			//Saves the last vocable and closes the dialog
								b_discard,		//Discards the last vocable and closes the dialog
								b_next;			//Saves the last vocable and resets the input fields
												
	private JCheckBox cb_active;
	private NumberSpinner ns_zone;
	private DayHourMinuteSpinner dhms_nextTimestamp;
	
	//Layout stuff
	private GridBagLayout layout;
	
	private static final Color BACKGROUND_COLOR = new Color(190, 190, 190);
	
	/**
	 * List of all words which have been created in this creator
	 */
	private List<Vocable> vocables;

	/**
	 * Maximum number of in this VocableCreator creatable vocables
	 */
	private int maxVocs;
	
	private ChapterEditor parent;
	
	private static final int TF_MIN_WIDTH = 200;
	
	/**
	 * Creates the interface and makes it visible
	 * 
	 * @param root		dialog parent
	 * @param parent	reference to the calling ChapterEditor object
	 * @param maxVocs	maximum number of new vocables
	 * @param chapter	chapter whose languages label the input columns
	 */
	public VocableCreator(GUI root, ChapterEditor parent, 
			int maxVocs, VirtualChapter chapter)
	{
		this.parent = parent;
		this.maxVocs = maxVocs;
		vocables = new LinkedList<Vocable>();
		
		setTitle(Language.getString("vocableCreatorTitle"));
		setSize(900, 600);
		setLocationRelativeTo(root);
		// Closing with the window button does nothing, so the dialog can only be left through
		// discard, save, or reaching maxVocs.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(this);
		// The dialog is modal, so setVisible(true) in this constructor blocks until the dialog is
		// disposed.
		setModal(true);
		
		this.getContentPane().setBackground(BACKGROUND_COLOR);
		
		layout = new GridBagLayout();
		setLayout(layout);
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 10, 3, 10);
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0;
		c.weighty = 0;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTH;
		
		l_title = new Label(true, "vocableCreatorTitle");
		c.gridx = 0;
		c.gridwidth = 1;
		c.gridy = 0;
		add(l_title, c);
		
		b_discard = new Button("discardAndLeave");
		b_discard.addActionListener(this);
		c.gridwidth = 1;
		c.gridx = 1;
		add(b_discard, c);
		
		b_save = new TButton("saveAndExit", 9);
		b_save.addActionListener(this);
		c.gridx = 2;
		add(b_save, c);
		
		l_lang1 = new Label(chapter.getLanguage1());
		c.gridwidth = 1;
		c.gridx = 1;
		c.gridy++;
		add(l_lang1, c);
		
		l_lang2 = new Label(chapter.getLanguage2());
		c.gridx = 2;
		add(l_lang2, c);
		
		l_word = new Label(true, "word", true);
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy++;
		add(l_word, c);
		
		tf_word1 = new TextField();
		tf_word1.setFontSize(TextField.FONT_SMALL);
		tf_word1.setMinWidth(TF_MIN_WIDTH);
		c.gridx = 1;
		c.weightx = 1;
		add(tf_word1, c);
		
		c.weightx = 0;
		tf_word2 = new TextField();
		tf_word2.setFontSize(TextField.FONT_SMALL);
		tf_word2.setMinWidth(TF_MIN_WIDTH);
		c.gridx = 2;
		c.weightx = 1;
		add(tf_word2, c);
		
		c.weightx = 0;
		l_description = new Label(true, "description", true);
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy++;
		add(l_description, c);
		
		tf_description1 = new TextField();
		tf_description1.setFontSize(TextField.FONT_SMALL);
		c.gridx = 1;
		add(tf_description1, c);
		
		tf_description2 = new TextField();
		tf_description2.setFontSize(TextField.FONT_SMALL);
		c.gridx = 2;
		add(tf_description2, c);
		
		l_additionalDescription = new Label(true, "additionalDescription", true);
		c.gridx = 0;
		c.gridy++;
		add(l_additionalDescription, c);
		
		tf_additionalDescription = new TextField();
		tf_additionalDescription.setFontSize(TextField.FONT_SMALL);
		c.gridx = 1;
		c.gridwidth = 2;
		add(tf_additionalDescription, c);
		
		l_zone = new Label(true, "zone", true);
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy++;
		add(l_zone, c);
		
		// The zone starts at 1 and is limited to the range 1 to 10.
		ns_zone = new NumberSpinner(1, 1, AppSettings.MAX_ZONE_NUMBER, 1);
		c.gridx = 1;
		add(ns_zone, c);
		
		b_next = new Button("saveAndNext");
		b_next.addActionListener(this);
		c.gridx = 2;
		c.gridheight = 3;
		add(b_next, c);
		c.gridheight = 1;
		
		l_nextTimestamp = new Label(true, "nextTimestampDifference", true);
		c.gridx = 0;
		c.gridy++;
		add(l_nextTimestamp, c);
		
		dhms_nextTimestamp = new DayHourMinuteSpinner(0L);
		c.gridx = 1;
		add(dhms_nextTimestamp, c);
		
		c.gridy++;
		cb_active = new JCheckBox();
		cb_active.setSelected(true);
		cb_active.setText(Language.getString("isActive"));
		c.gridx = 1;
		add(cb_active, c);
		
		// Enter triggers save-and-next, so vocables can be entered without the mouse.
		getRootPane().setDefaultButton(b_next);
		
		reset();
		pack();
		setVisible(true);
		
		// This runs only after the modal dialog has closed. The focus during use is set in reset.
		tf_word1.grabFocus();
	}
	
	/**
	 * Clears the textfields and relabels the next button when only one more
	 * vocable can be created. Also sets the focus onto the first word textfield.
	 */
	private void reset()	{
		tf_word1.setText("");
		tf_word2.setText("");
		tf_description1.setText("");
		tf_description2.setText("");
		tf_additionalDescription.setText("");
		// The label changes when the vocable being entered will be the last allowed one. For
		// example, with maxVocs 3 and 2 saved, 2 + 1 >= 3, so the button reads saveAndExit.
		if(vocables.size() + 1 >= maxVocs) b_next.setText(Language.getString("saveAndExit"));
		tf_word1.grabFocus();
	}
	
	/**
	 * The function shared by the eventhandler. Closes the dialog.
	 * 
	 * @param save	saves or discards the last word
	 * @param next	if set to true, a new word will be appended to the list
	 * 				if set to false, the dialog will be closed.
	 * 				Setting save to false is interpreted as discarding last new
	 * 				word.
	 */
	public void end(boolean save, boolean next)	{
		//Create the vocable and append it to the new list, unless both words are blank
		if(save && !(tf_word1.getText().trim() + tf_word2.getText().trim()).isEmpty())
			vocables.add( new Vocable(	tf_word1.getText().trim(),
																	tf_word2.getText().trim(),
																	tf_description1.getText().trim(),
																	tf_description2.getText().trim(),
																	tf_additionalDescription.getText().trim(),
																	cb_active.isSelected(),
																	(int) ns_zone.getValue(),
																	System.currentTimeMillis() + dhms_nextTimestamp.getTimestamp(),
																	System.currentTimeMillis()				) );
		//Automatically abort the creation when the maximum number of vocables to create has been reached
		if(next && vocables.size() == maxVocs) next = false;

		if(next) reset();
		else
		{
			// Discard drops only the vocable in the fields; the ones saved before are kept.
			if(!vocables.isEmpty())
			{
				// The new vocables reach the chapter only here, in one batch.
				parent.addVocables(vocables);
				dispose();
			}
			else dispose();
		}
	}
	
	//Unused eventhandles
	@Override
	public void windowOpened(WindowEvent e) {}
	@Override
	public void windowClosing(WindowEvent e) {}
	@Override
	public void windowClosed(WindowEvent e) {}
	@Override
	public void windowIconified(WindowEvent e) {}
	@Override
	public void windowDeiconified(WindowEvent e) {}
	@Override
	public void windowActivated(WindowEvent e) {}
	@Override
	public void windowDeactivated(WindowEvent e) {}

	/**
	 * Handles the button events and passes the values to the end function.
	 */
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		if(e.getSource() == b_save)
			end(true, false);
		else if(e.getSource() == b_discard)
			end(false, false);
		else if(e.getSource() == b_next)
			end(true, true);
	}
}
