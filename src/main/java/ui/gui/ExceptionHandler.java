package ui.gui;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

import languages.Language;

/**
 * Reports exceptions on standard error and, when asked to, to the user.
 */
public class ExceptionHandler {
	
	/**
	 * @param e the exception to report
	 * @param show also shows its message in an error dialog, unless there is no display
	 * @param trace prints the stack trace instead of the exception alone
	 */
	public static void addException(Exception e, boolean show, boolean trace) {
		if(trace) e.printStackTrace();
		else System.err.println(e);
		if(show && !GraphicsEnvironment.isHeadless()) {
			JOptionPane.showMessageDialog(null, e.getMessage(), Language.getString("error"), JOptionPane.ERROR_MESSAGE);
		}
	}
}
