/*
 * A modal dialog that edits one Vocable. The constructor copies the vocable's words, descriptions,
 * timestamps, zone and active flag into widgets laid out on a grid, then shows itself, and because
 * the dialog is modal that call blocks until the dialog is disposed. Edits stay in the widgets and
 * in two pending timestamp fields. end(true) writes all of them back to the vocable in one pass,
 * while end(false) drops them. The reset buttons change only the pending timestamps and their
 * labels.
 */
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.WindowConstants;

import languages.Language;

import settings.AppSettings;

import storage.VirtualChapter;

import ui.gui.GUI;
import ui.gui.elements.Button;
import ui.gui.elements.Label;
import ui.gui.elements.NumberSpinner;
import ui.gui.elements.TextField;

public class VocableEditor extends JDialog implements WindowListener, ActionListener {
	private static final long serialVersionUID = -6209345602005762300L;
	
	private Label l_title, l_lang1, l_lang2, l_word, l_description, l_additionalDescription, l_sinceTimestamp, l_nextTimestamp, l_zone;
	private Label l_v_sinceTimestamp, l_v_nextTimestamp;
	private TextField tf_word1, tf_word2, tf_description1, tf_description2, tf_additionalDescription;
	private Button b_sinceTimestamp, b_nextTimestamp, b_save, b_discard;
	private JCheckBox cb_active;
	private NumberSpinner ns_zone;
	
	private Vocable voc;
	
	private GridBagLayout layout;
	
	private SimpleDateFormat nextFormat, sinceFormat;
	/**
	 * Pending timestamps in epoch milliseconds. They start as the vocable's own values, change
	 * only through the reset buttons, and reach the vocable only when end(true) runs.
	 */
	private long sinceTimestamp, nextTimestamp;
	
	private static final Color BACKGROUND_COLOR = new Color(190, 190, 190);
	private static final int TF_MIN_WIDTH = 200;
	
	public VocableEditor(Vocable voc, GUI root, VirtualChapter chapter) {
		this.voc = voc;
		
		nextFormat = new SimpleDateFormat(Language.getString("nextFormat"));
		sinceFormat = new SimpleDateFormat(Language.getString("sinceFormat"));
		
		sinceTimestamp = voc.getSinceTimestamp();
		nextTimestamp = voc.getNextTimestamp();
		
		this.setTitle(Language.getString("vocableEditorTitle"));
		this.setSize(900, 600);
		this.setLocationRelativeTo(root);
		// Closing from the title bar does nothing, because windowClosing is empty; only end,
		// called by the save and discard buttons, disposes the dialog.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(this);
		// With modality on, the setVisible(true) at the end of the constructor blocks, so `new
		// VocableEditor(...)` returns only after the dialog has been disposed.
		this.setModal(true);
		
		this.getContentPane().setBackground(BACKGROUND_COLOR);
		
		layout = new GridBagLayout();
		setLayout(layout);
		
		// One constraints object is reused for every cell, and GridBagLayout copies it on each
		// add. Any value a block does not reset, such as gridwidth or weightx, carries over from
		// the previous block.
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 10, 3, 10);
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0;
		c.weighty = 0;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTH;
		
		{
			l_title = new Label(true, "vocableEditorTitle");
			c.gridx = 0;
			c.gridwidth = 1;
			c.gridy = 0;
			add(l_title, c);
		
			b_discard = new Button("discardAndLeave");
			b_discard.addActionListener(this);
			c.gridwidth = 1;
			c.gridx = 1;
			add(b_discard, c);
			
			b_save = new Button("saveAndExit");
			b_save.addActionListener(this);
			c.gridx = 2;
			add(b_save, c);
		}
		
		{
			l_lang1 = new Label(chapter.getLanguage1());
			c.gridwidth = 1;
			c.gridx = 1;
			c.gridy++;
			add(l_lang1, c);
			
			l_lang2 = new Label(chapter.getLanguage2());
			c.gridx = 2;
			add(l_lang2, c);
		}
		
		{
			l_word = new Label(true, "word", true);
			c.gridwidth = 1;
			c.gridx = 0;
			c.gridy++;
			add(l_word, c);
			
			tf_word1 = new TextField(voc.getWord1());
			tf_word1.setFontSize(TextField.FONT_SMALL);
			tf_word1.setMinWidth(TF_MIN_WIDTH);
			c.gridx = 1;
			c.weightx = 1;
			// weightx is 1 only while adding the word fields, so they take the spare width, and it
			// goes back to 0 at once so later cells do not grow.
			add(tf_word1, c); c.weightx = 0;
			
			tf_word2 = new TextField(voc.getWord2());
			tf_word2.setFontSize(TextField.FONT_SMALL);
			tf_word2.setMinWidth(TF_MIN_WIDTH);
			c.gridx = 2;
			c.weightx = 1;
			add(tf_word2, c); c.weightx = 0;
		}
		
		{
			l_description = new Label(true, "description", true);
			c.gridwidth = 1;
			c.gridx = 0;
			c.gridy++;
			add(l_description, c);
			
			tf_description1 = new TextField(voc.getDescription1());
			tf_description1.setFontSize(TextField.FONT_SMALL);
			c.gridx = 1;
			add(tf_description1, c);
			
			tf_description2 = new TextField(voc.getDescription2());
			tf_description2.setFontSize(TextField.FONT_SMALL);
			c.gridx = 2;
			add(tf_description2, c);
		}
		
		{
			l_additionalDescription = new Label(true, "additionalDescription", true);
			c.gridx = 0;
			c.gridy++;
			add(l_additionalDescription, c);
			
			tf_additionalDescription = new TextField(voc.getAdditionalDescription());
			tf_additionalDescription.setFontSize(TextField.FONT_SMALL);
			// Spans the additional description across both language columns; the next block sets
			// gridwidth back to 1.
			c.gridx = 1; c.gridwidth = 2;
			add(tf_additionalDescription, c);
		}
		
		{
			l_sinceTimestamp = new Label(true, "sinceTimestamp", true);
			c.gridwidth = 1;
			c.gridx = 0;
			c.gridy++;
			add(l_sinceTimestamp, c);
			
			// Shows the stored value; after a reset this label is rewritten from the pending field
			// instead.
			l_v_sinceTimestamp = new Label(sinceFormat.format(new Date(voc.getSinceTimestamp())));
			c.gridx = 1;
			add(l_v_sinceTimestamp, c);
			
			b_sinceTimestamp = new Button("reset");
			b_sinceTimestamp.addActionListener(this);
			c.gridx = 2;
			add(b_sinceTimestamp, c);
		}
		
		{
			l_nextTimestamp = new Label(true, "nextTimestamp", true);
			c.gridx = 0;
			c.gridy++;
			add(l_nextTimestamp, c);
			
			l_v_nextTimestamp = new Label(nextFormat.format(new Date(voc.getNextTimestamp())));
			c.gridx = 1;
			add(l_v_nextTimestamp, c);
			
			b_nextTimestamp = new Button("reset");
			b_nextTimestamp.addActionListener(this);
			c.gridx = 2;
			add(b_nextTimestamp, c);
		}
		
		{
			l_zone = new Label(true, "zone", true);
			c.gridx = 0;
			c.gridy++;
			add(l_zone, c);
			
			// The spinner starts at the vocable's zone, is bounded to
			// 1..AppSettings.MAX_ZONE_NUMBER and steps by 1.
			ns_zone = new NumberSpinner(voc.getZone(), 1, AppSettings.MAX_ZONE_NUMBER, 1);
			c.gridx = 1;
			add(ns_zone, c);
			
			cb_active = new JCheckBox();
			cb_active.setSelected(voc.isActive());
			cb_active.setText(Language.getString("isActive"));
			c.gridx = 2;
			add(cb_active, c);
		}
		
		// pack resizes the dialog to its components' preferred sizes, replacing the 900x600 set
		// earlier.
		pack();
		setVisible(true);
	}
	
	/**
	 * Both branches end in dispose. The zone is read by casting the spinner value to Integer.
	 */
	public void end(boolean save) { 
		if (save) {
			voc.setWord1(tf_word1.getText());
			voc.setWord2(tf_word2.getText());
			voc.setDescription1(tf_description1.getText());
			voc.setDescription2(tf_description2.getText());
			voc.setAdditionalDescription(tf_additionalDescription.getText());
			voc.setSinceTimestamp(sinceTimestamp);
			voc.setNextTimestamp(nextTimestamp);
			voc.setZone((Integer)ns_zone.getValue());
			voc.setActive(cb_active.isSelected());
		}
		dispose();
	}

	@Override public void windowOpened(WindowEvent e) {}
	@Override public void windowClosing(WindowEvent e) {}
	@Override public void windowClosed(WindowEvent e) {}
	@Override public void windowIconified(WindowEvent e) {}
	@Override public void windowDeiconified(WindowEvent e) {}
	@Override public void windowActivated(WindowEvent e) {}
	@Override public void windowDeactivated(WindowEvent e) {}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Dispatches on which button fired. Pressing the since reset at, say, 1700000000000 ms
		// stores that value and reformats its label, but the vocable stays unchanged until save.
		if (e.getSource() == b_save) {
			end(true);
		} else if (e.getSource() == b_discard) {
			end(false);
		} else if (e.getSource() == b_sinceTimestamp) {
			sinceTimestamp = System.currentTimeMillis();
			l_v_sinceTimestamp.setText(sinceFormat.format(new Date(sinceTimestamp)));
		} else if (e.getSource() == b_nextTimestamp) {
			nextTimestamp = System.currentTimeMillis();
			l_v_nextTimestamp.setText(nextFormat.format(new Date(nextTimestamp)));
		}
	}
}
