package ui.gui;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import languages.Language;

/**
 * Drives the windows of the program from a test thread: the program's own events run on the
 * Swing thread, and modal dialogs are answered from the test thread while they wait.
 */
public class GuiFixture {
	
	/**
	 * The status that the program called System.exit with on the Swing thread, or null; the call
	 * itself is stopped there.
	 */
	public static volatile Integer exitStatus;
	
	static {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}
			
			@Override
			public void checkExit(int status) {
				if(SwingUtilities.isEventDispatchThread()) {
					exitStatus = status;
					throw new SecurityException("exit " + status);
				}
			}
		});
	}
	
	/**
	 * A fresh data directory, stored as the preference fileDirectory.
	 */
	public static File dataDirectory() throws Exception {
		File dir = Files.createTempDirectory("vocabulary").toFile();
		Preferences.userRoot().node("vocabulary").put("fileDirectory", dir.getAbsolutePath());
		return dir;
	}
	
	/**
	 * The window on a fresh data directory, with the demo chapter of the tutorial.
	 */
	public static GUI startWithDemoChapter() throws Exception {
		dataDirectory();
		GUI gui = onEdt(GUI::new);
		edt(() -> gui.getContext().getChapterManager().createDemoChapter("Demo Chapter"));
		return gui;
	}
	
	public static <T> T onEdt(Callable<T> task) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(task.call());
			} catch(Exception e) {
				throw new RuntimeException(e);
			}
		});
		return result.get();
	}
	
	public static void edt(Runnable task) throws Exception {
		SwingUtilities.invokeAndWait(task);
	}
	
	/**
	 * Clicks on the Swing thread without waiting for a modal dialog that the click opens.
	 */
	public static void click(AbstractButton button) throws Exception {
		SwingUtilities.invokeLater(button::doClick);
		idle();
	}
	
	/**
	 * Waits until the events queued so far, and those they queue, are handled.
	 */
	public static void idle() throws Exception {
		edt(() -> {});
		edt(() -> {});
	}
	
	public static Dialog dialog(String title) throws Exception {
		for(int i = 0; i < 200; i++) {
			for(Window w : Window.getWindows()) {
				if(w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) {
					idle();
					return (Dialog) w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + title);
	}
	
	/**
	 * Clicks an option of a JOptionPane dialog, such as "OptionPane.yesButtonText".
	 */
	public static void answer(String title, String option) throws Exception {
		Dialog d = dialog(title);
		click(button(d, UIManager.getString(option)));
	}
	
	/**
	 * The settings file of the data directory, as it stands.
	 */
	public static Properties savedSettings(GUI gui) throws Exception {
		Properties p = new Properties();
		p.load(Files.newBufferedReader(new File(gui.getContext().getFileDirectory(), "settings/settings.cfg").toPath()));
		return p;
	}
	
	/**
	 * The message of a JOptionPane dialog, which is then closed with OK.
	 */
	public static String message(String title) throws Exception {
		String message = find(dialog(title), JOptionPane.class).getMessage().toString();
		answer(title, "OptionPane.okButtonText");
		return message;
	}
	
	/**
	 * Clicks the button that a table row shows in a column, as the table does.
	 */
	public static void clickCell(JTable table, int row, int column) throws Exception {
		edt(() -> table.editCellAt(row, column));
		click((AbstractButton) table.getEditorComponent());
	}
	
	public static <T> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for(Component c : root.getComponents()) {
			if(type.isInstance(c)) found.add(type.cast(c));
			if(c instanceof Container) found.addAll(all((Container) c, type));
		}
		return found;
	}
	
	public static <T> T find(Container root, Class<T> type, Predicate<T> test) {
		for(T c : all(root, type)) {
			if(test.test(c)) return c;
		}
		return null;
	}
	
	public static <T> T find(Container root, Class<T> type) {
		return find(root, type, c -> true);
	}
	
	public static AbstractButton button(Container root, String text) {
		AbstractButton b = find(root, AbstractButton.class, c -> text.equals(c.getText()));
		assertNotNull(b, text);
		return b;
	}
	
	/**
	 * The button with the text of a language key.
	 */
	public static AbstractButton key(Container root, String key) {
		return button(root, Language.getString(key));
	}
	
	/**
	 * Closes the windows that a test left open.
	 */
	public static void close() throws Exception {
		edt(() -> {
			for(Window w : Window.getWindows()) w.dispose();
		});
	}
}
