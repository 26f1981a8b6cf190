/*
 * Runs LTEST.main with standard output captured, then finds the window it opened among the open
 * frames and checks its ten text fields, the font of one of them and the printed font list.
 */
package test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(60)
class LTESTTest {
	
	@Test
	void showsTheMixedTextInSeveralFontsAndPrintsTheInstalledFonts() throws Exception {
		// The previous stream is restored in finally, so later output is printed normally even if
		// main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			LTEST.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		
		// get throws if no LTEST frame is open.
		LTEST window = (LTEST) Arrays.stream(Frame.getFrames()).filter(f -> f instanceof LTEST).findFirst().get();
		assertTrue(window.isShowing());
		// The cast fails if the content pane holds anything other than text fields.
		JTextField[] fields = Arrays.stream(window.getContentPane().getComponents()).map(c -> (JTextField) c)
				.toArray(JTextField[]::new);
		assertEquals(10, fields.length);
		// Field 3 holds the mixed-script text.
		assertTrue(fields[3].getText().contains("안녕 세상 你好世界"));
		assertEquals("Serif", fields[5].getFont().getFamily());
		assertTrue(printed.toString().contains("[java.awt.Font[family="), printed.toString());
		window.dispose();
	}
}
