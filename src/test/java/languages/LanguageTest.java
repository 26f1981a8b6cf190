/*
 * Checks Language's text lookup: filling in placeholders and conditional forms, the handling of a
 * missing key, that the chosen locale wins over the system's, and that both translation bundles
 * hold every key the sources use. Each test leaves the locale at English.
 */
package languages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LanguageTest {
	
	@AfterEach
	void english() {
		Language.setLocale(Locale.ENGLISH);
	}
	
	@Test
	void placeholdersAreFilledIn() {
		Language.setLocale(new Locale("xx"));
		// Dollar signs and backslashes in an argument come out literally instead of acting as
		// replacement syntax.
		assertEquals("a$1\\ and 2", Language.getString("plain", "a$1\\", 2));
		// The cond key gives one text for 5, another for 1 and its own text for 3.
		assertEquals("moreother", Language.getString("cond", 5));
		assertEquals("lessother", Language.getString("cond", 1));
		assertEquals("three", Language.getString("cond", 3));
	}
	
	@Test
	void aMissingKeyIsShownAndReportedOnce() {
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setErr(new PrintStream(captured, true));
		try {
			for(int i = 0; i < 2; i++) {
				assertEquals("[mt]: noSuchKey", Language.getString("noSuchKey"));
			}
		} finally {
			System.setErr(err);
		}
		// Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus one
		// counts the occurrences; a count of one means the second lookup printed nothing.
		assertEquals(1, captured.toString().split("translation missing for noSuchKey", -1).length - 1);
	}
	
	@Test
	void englishAndGermanTextsWhateverTheSystemsLanguage() {
		Locale system = Locale.getDefault();
		// A German system default must not leak into the English texts.
		Locale.setDefault(Locale.GERMAN);
		try {
			Language.setLocale(Locale.ENGLISH);
			assertEquals("Main menu", Language.getString("mainMenu"));
			Language.setLocale(Locale.GERMAN);
			assertEquals("Hauptmenü", Language.getString("mainMenu"));
		} finally {
			Locale.setDefault(system);
		}
	}
	
	private Properties bundle(String name) throws IOException {
		Properties p = new Properties();
		// Read as UTF-8, since Properties.load on a raw stream would take ISO-8859-1 and garble
		// umlauts.
		p.load(new InputStreamReader(Language.class.getResourceAsStream("/languages/" + name), StandardCharsets.UTF_8));
		return p;
	}
	
	@Test
	void bothBundlesHoldEveryKeyThatTheSourcesLookUp() throws IOException {
		Set<String> keys = new TreeSet<>();
		// On each line with a lookup call, a Label with true or a Button with a string, every
		// quoted identifier-like literal counts as a key.
		Pattern call = Pattern.compile("getString\\(|getTooltip\\(|new Label\\(true|Button\\(\"");
		Pattern literal = Pattern.compile("\"([A-Za-z][A-Za-z0-9_]*)\"");
		try(Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
			for(Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
				for(String line : Files.readAllLines(file)) {
					if(!call.matcher(line).find()) continue;
					Matcher m = literal.matcher(line);
					while(m.find()) keys.add(m.group(1));
				}
			}
		}
		// The sources join this prefix with a number, so the keys 0 to 14 are checked in its
		// place.
		keys.remove("tutorialText_");
		for(int i = 0; i < 15; i++) keys.add("tutorialText_" + i);
		// Guards against a scan that found nothing, for example when the test runs from another
		// working directory.
		assertTrue(keys.size() > 100, keys.toString());
		
		Properties english = bundle("translation.properties");
		Properties german = bundle("translation_de.properties");
		assertEquals(english.keySet(), german.keySet());
		keys.removeAll(english.keySet());
		assertEquals(Set.of(), keys);
	}
}
