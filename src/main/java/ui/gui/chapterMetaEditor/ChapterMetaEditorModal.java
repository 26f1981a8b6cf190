/*
 * Modal dialog that edits one chapter's settings: its name, both languages, the language-1
 * percentage, the "since" timestamp and the active flag. The constructor builds a four-column
 * GridBagLayout grid from the chapter's current values, then shows the dialog and blocks until it
 * is disposed, because the dialog is modal. Edits stay in the widgets and in the sinceTimestamp
 * field until Save calls end(true), which writes them to the chapter and passes it to the chapter
 * manager. Discard and a confirmed reset both close the dialog without writing those edits. The
 * close control does nothing: the window-listener methods are empty and the close operation is
 * DO_NOTHING_ON_CLOSE.
 */
package ui.gui.chapterMetaEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import languages.Language;

import storage.VirtualChapter;

import ui.gui.GUI;
import ui.gui.elements.Button;
import ui.gui.elements.Label;
import ui.gui.elements.ScrollBar;
import ui.gui.elements.TextField;

/**
 * Frame displaying the chapter settings.
 */
public class ChapterMetaEditorModal extends JDialog implements WindowListener,
		ActionListener {

	private static final long serialVersionUID = -6209345602005762300L;
	private Label l_title, l_name, l_lang1, l_lang2, l_pLang1, l_s_pLang1,
			l_sinceTimestamp, l_v_sinceTimestamp, l_vocableNumber;
	private ScrollBar s_pLang1;
	private TextField tf_name, tf_lang1, tf_lang2;
	private Button b_sinceTimestamp, b_save, b_discard, b_resetChapter;
	private JCheckBox cb_active;
	private VirtualChapter chapter;
	private GridBagLayout layout;
	private SimpleDateFormat sinceFormat;
	/**
	 * Working copy of the chapter's timestamp; the reset button changes only this copy, and
	 * end(true) is the only place that copies it back.
	 */
	private long sinceTimestamp;
	private GUI root;

	private static final Color BACKGROUND_COLOR = new Color(190, 190, 190);
	private static final int TF_MIN_WIDTH = 200;

	/**
	 * Create a new {@link ChapterMetaEditorModal}.
	 *
	 * @param chapter
	 *            Chapter to edit.
	 * @param root
	 *            GUI the dialog belongs to.
	 */
	public ChapterMetaEditorModal(VirtualChapter chapter, GUI root) {
		super();
		this.chapter = chapter;
		this.root = root;
		// The date pattern comes from the language strings, so the timestamp display follows the
		// UI language.
		sinceFormat = new SimpleDateFormat(Language.getString("sinceFormat"));
		sinceTimestamp = chapter.getSinceTimestamp();

		setTitle(Language.getString("chapterMetaEditorTitle"));
		setSize(600, 400);
		setLocationRelativeTo(root);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(this);
		// Together with setVisible(true) at the end of the constructor, this makes the constructor
		// block until dispose() is called.
		setModal(true);
		setBackground(BACKGROUND_COLOR);

		layout = new GridBagLayout();
		this.setLayout(layout);
		GridBagConstraints c = new GridBagConstraints();
		// These constraints are reused for every component, so each add below changes only the
		// fields it needs and keeps the rest.
		c.insets = new Insets(3, 10, 3, 10);
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0;
		c.weighty = 0;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTH;

		// columns 1+2: Title
		l_title = new Label(true, "chapterMetaEditorTitle");
		c.gridx = 0;
		c.gridwidth = 2;
		c.gridy = 0;
		this.add(l_title, c);

		// column 3: Discard and leave
		b_discard = new Button("discardAndLeave");
		b_discard.addActionListener(this);
		c.gridwidth = 1;
		c.gridx = 2;
		this.add(b_discard, c);

		// column 4: Save and leave
		b_save = new Button("saveAndExit");
		b_save.addActionListener(this);
		c.gridx = 3;
		this.add(b_save, c);

		// column 1: Chapter name title
		l_name = new Label(true, "chapterName", true);
		c.gridx = 0;
		c.gridwidth = 1;
		c.weightx = 0f;
		// Each gridy++ starts a new row; the first row, at gridy 0, holds the title and the two
		// leave buttons.
		c.gridy++;
		this.add(l_name, c);
		// column 2: Chapter name content
		tf_name = new TextField(chapter.getName());
		tf_name.setFontSize(TextField.FONT_SMALL);
		tf_name.setMinWidth(TF_MIN_WIDTH);
		c.gridx = 1;
		// weightx 1 on the text-field columns gives them all extra horizontal space, while the
		// label columns keep weight 0.
		c.weightx = 1d;
		this.add(tf_name, c);

		// column 1: Language 1 title
		l_lang1 = new Label(false, Language.getString("languagei", 1), true);
		c.gridx = 0;
		c.gridy++;
		c.weightx = 0f;
		this.add(l_lang1, c);
		// column 2: Language 1 content
		tf_lang1 = new TextField(chapter.getLanguage1());
		tf_lang1.setFontSize(TextField.FONT_SMALL);
		tf_lang1.setMinWidth(TF_MIN_WIDTH);
		c.gridx = 1;
		c.weightx = 1d;
		this.add(tf_lang1, c);

		// column 3: Language 2 title
		l_lang2 = new Label(false, Language.getString("languagei", 2), true);
		c.gridx = 2;
		c.weightx = 0f;
		this.add(l_lang2, c);
		// column 4: Language 2 content
		tf_lang2 = new TextField(chapter.getLanguage2());
		tf_lang2.setFontSize(TextField.FONT_SMALL);
		tf_lang2.setMinWidth(TF_MIN_WIDTH);
		c.gridx = 3;
		c.weightx = 1d;
		this.add(tf_lang2, c);

		// column 1: pLang1/pLang2 title
		c.weightx = 0;
		l_pLang1 = new Label(true, "pLanguage1", true);
		c.gridx = 0;
		// The label spans two rows, so it sits beside both the percentage text and the scroll bar
		// beneath it.
		c.gridheight = 2;
		c.gridy++;
		this.add(l_pLang1, c);
		// column 2: pLangNo display
		l_s_pLang1 = new Label(false, Math.round(chapter.getPLanguage1() * 100)
				+ "%");
		c.gridheight = 1;
		c.gridx = 1;
		this.add(l_s_pLang1, c);
		// column 2: pLangNo scroll bar
		s_pLang1 = new ScrollBar(false, 0, 100, 1, (int) Math.round(chapter
				.getPLanguage1() * 100));
		s_pLang1.setPreferredSize(new Dimension(300, 20));
		s_pLang1.addAdjustmentListener(new AdjustmentListener() {

			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {
				// Keeps the percentage text in step with the bar while it is dragged; the chapter
				// itself changes only on save.
				l_s_pLang1.setText(e.getValue() + "%");
			}
		});
		c.gridy++;
		this.add(s_pLang1, c);

		// column 3: sinceTimestamp title
		l_sinceTimestamp = new Label(true, "sinceTimestamp", true);
		// Steps back up to the percentage row, so that the timestamp label and its value and
		// button fill columns 3 and 4 of the same two rows.
		c.gridy--;
		c.gridheight = 2;
		c.gridx = 2;
		this.add(l_sinceTimestamp, c);
		// columns 4: sinceTimestamp content
		l_v_sinceTimestamp = new Label(
				sinceFormat.format(new Date(sinceTimestamp)));
		c.gridheight = 1;
		c.gridx = 3;
		this.add(l_v_sinceTimestamp, c);
		// column 4: reset sinceTimestamp
		b_sinceTimestamp = new Button("reset");
		b_sinceTimestamp.addActionListener(this);
		c.gridy++;
		this.add(b_sinceTimestamp, c);

		// column 1: vocable number title
		l_vocableNumber = new Label(Language.getString("chapterVocableNumberi",
				chapter.getVocableNumber()));
		c.gridx = 0;
		c.gridy++;
		this.add(l_vocableNumber, c);

		// column 2: isActive checkbox
		cb_active = new JCheckBox();
		cb_active.setSelected(chapter.isActive());
		cb_active.setText(Language.getString("isActive"));
		c.gridx = 1;
		this.add(cb_active, c);

		// column 4: reset chapter
		b_resetChapter = new Button("resetChapter");
		b_resetChapter.addActionListener(this);
		c.gridx = 3;
		this.add(b_resetChapter, c);

		// pack() resizes the dialog to the preferred sizes of its components, replacing the
		// 600x400 set earlier.
		pack();
		setVisible(true);
	}

	/**
	 * Exit the editor.
	 *
	 * @param save
	 *            Whether the changes should be saved or not.
	 */
	public void end(boolean save) {
		// With save false, nothing is written and the dialog is only disposed.
		if (save) {
			chapter.setActive(cb_active.isSelected());
			chapter.setLanguage1(tf_lang1.getText());
			chapter.setLanguage2(tf_lang2.getText());
			chapter.setSinceTimestamp(sinceTimestamp);
			// Turns the bar value back into a fraction; for example, 38 becomes 0.38.
			chapter.setPLanguage1(s_pLang1.getValue() / 100.0);
			
			// update chapter
			root.getContext().getChapterManager().updateChapter(chapter);
			// rename chapter if necessary
			if(!chapter.getName().equals(tf_name.getText().trim())) {
				// A false result from renameChapter is reported to the user; the dialog still
				// closes afterwards.
				if(!root.getContext().getChapterManager().renameChapter(chapter, tf_name.getText().trim()))
					JOptionPane
					.showMessageDialog(
							this,
							Language.getString("renamingNotPossibleDouble"),
							Language.getString("error"),
							JOptionPane.ERROR_MESSAGE);
			}
		}
		dispose();
	}

	/**
	 * Reset the chapter after asking for confirmation.
	 */
	private void resetChapter() {
		int answer = JOptionPane
				.showConfirmDialog(this,
						Language.getString("resetChapterDialogText"),
						Language.getString("resetChapterDialogHeader"),
						JOptionPane.YES_NO_OPTION);
		// Any answer other than Yes, including closing the confirm dialog, leaves the editor open
		// and the chapter untouched.
		if(answer == JOptionPane.YES_OPTION) {
			root.getContext().resetChapter(chapter);
			dispose();
		}
	}

	// WINDOW LISTENER
	@Override
	public void windowOpened(WindowEvent e) {
	}

	@Override
	public void windowClosing(WindowEvent e) {
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Events are told apart by identity with the button fields, so only the four buttons
		// registered here are handled.
		if (e.getSource() == b_save) {
			end(true);
		} else if (e.getSource() == b_discard) {
			end(false);
		} else if (e.getSource() == b_sinceTimestamp) {
			// Sets the working timestamp to now and refreshes its display; this is written to the
			// chapter only if the user then saves.
			sinceTimestamp = System.currentTimeMillis();
			l_v_sinceTimestamp.setText(sinceFormat
					.format(new Date(sinceTimestamp)));
		} else if(e.getSource() == b_resetChapter) {
			resetChapter();
		}
	}
}
