/*
 * Each QuizUI call from the quiz manager rebuilds this panel in the same order: start clears it
 * and places the title, addRow stacks one component under the last, and finish adds the filler and
 * lays the panel out again. The three helpers share the constraints field c, so start must run
 * before any addRow in a step. Button presses and Enter in the answer field come back through
 * actionPerformed, which hands them to Main or returns to the quiz menu.
 */
package ui.gui;

import core.QuizStatistic;
import core.Vocable;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;

import languages.Language;

import storage.Chapter;

import ui.QuizUI;
import ui.gui.elements.Button;
import ui.gui.elements.Label;
import ui.gui.elements.Panel;
import ui.gui.elements.TextField;

/**
 * Quiz screen: shows a question with an answer field, then the checked answer, and at the end the
 * statistic. Every step builds the screen anew, one component per row.
 */
public class Quiz extends Panel implements QuizUI, ActionListener {
	private static final long serialVersionUID = -3153069214620317062L;
	private static final Color BACKGROUND_COLOR = new Color(153, 204, 255);
	
	private GUI root;
	private TextField tf_answer;
	private Button b_submit, b_next, b_accept, b_back;
	/**
	 * Created afresh by start for each step and moved down one grid row by each addRow.
	 */
	private GridBagConstraints c;
	
	public Quiz(GUI root) {
		this.root = root;
		setGradientBackground(BACKGROUND_COLOR, BACKGROUND_COLOR.darker().darker(), GRADIENT_DIRECTION_DIAGONAL);
		setLayout(new GridBagLayout());
	}
	
	@Override
	public void askQuestion(Vocable voc, boolean reverse, Chapter chapter) {
		start(chapter.getName());
		// The question side is picked with !reverse and the answer side with reverse, here and in
		// showAnswer, so reverse swaps which word is asked and which is expected.
		Label language = new Label(chapter.getLanguage(!reverse));
		language.setToDescription();
		addRow(language);
		Label question = new Label(voc.getWord(!reverse));
		question.setToTitle();
		addRow(question);
		addRow(new Label(voc.getDescription(!reverse)));
		Label answerLanguage = new Label(chapter.getLanguage(reverse));
		answerLanguage.setToDescription();
		addRow(answerLanguage);
		tf_answer = new TextField();
		// Enter in the field sends the answer like the button does.
		tf_answer.addActionListener(this);
		addRow(tf_answer);
		b_submit = new Button("submitAnswer");
		b_submit.addActionListener(this);
		addRow(b_submit);
		finish();
		// Focus is requested only after finish, once the field sits in the laid-out panel, so the
		// user can type at once.
		tf_answer.requestFocusInWindow();
	}
	
	@Override
	public void showAnswer(Vocable voc, boolean reverse, String answer, boolean correct, Chapter chapter) {
		start(chapter.getName());
		Label result = new Label(true, correct ? "quizRight" : "quizWrong");
		result.setToTitle();
		addRow(result);
		addRow(new Label(Language.getString("quizYourAnswer", answer)));
		addRow(new Label(Language.getString("quizExpected", voc.getWord(reverse))));
		addRow(new Label(voc.getDescription(reverse)));
		addRow(new Label(voc.getAdditionalDescription()));
		b_next = new Button("next");
		b_next.addActionListener(this);
		addRow(b_next);
		// Only a rejected answer can be accepted anyway.
		if(!correct) {
			b_accept = new Button("acceptAnyway");
			b_accept.addActionListener(this);
			addRow(b_accept);
		}
		finish();
		b_next.requestFocusInWindow();
	}
	
	@Override
	public void end(QuizStatistic statistic) {
		start(Language.getString("quizEnd"));
		addRow(new Label(Language.getString("quizRightCount", statistic.getRight())));
		addRow(new Label(Language.getString("quizWrongCount", statistic.getWrong())));
		addRow(new Label(Language.getString("quizForcedCount", statistic.getRightForced())));
		addRow(new Label(Language.getString("quizEmptyCount", statistic.getEmpty())));
		b_back = new Button("backToQuizMenu");
		b_back.addActionListener(this);
		addRow(b_back);
		finish();
	}
	
	private void start(String title) {
		// Drops every component of the previous step.
		removeAll();
		c = new GridBagConstraints();
		c.insets = new Insets(3, 30, 3, 30);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.gridx = 0;
		c.gridy = 0;
		Label l_title = new Label(title);
		l_title.setToTitle();
		add(l_title, c);
	}
	
	private void addRow(JComponent component) {
		c.gridy++;
		add(component, c);
	}
	
	private void finish() {
		// The filler takes the spare height, so the rows stay at the top.
		c.weighty = 1.0;
		addRow(new JLabel());
		revalidate();
		repaint();
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Events are told apart by comparing the source with the components of the latest step;
		// the field and the submit button both send the text as it stands.
		if(e.getSource() == b_submit || e.getSource() == tf_answer) {
			root.getContext().submitQuizAnswer(tf_answer.getText());
		} else if(e.getSource() == b_next) {
			root.getContext().fetchQuizQuestion();
		} else if(e.getSource() == b_accept) {
			root.getContext().quizForceAccept();
		} else if(e.getSource() == b_back) {
			// Goes back to the quiz menu screen without calling Main.
			root.startQuiz();
		}
	}
}
