/*
 * Writes a list file with ten semicolon-separated entries, chapter1 to chapter10, into a fixed
 * directory, giving chapter10 a count of 100 and the others 5.
 */
package test;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class CreateDemoChapters {
	private static final String PATH = "/home/demo/Vokabeln"; 

	public static void main(String[] args) throws IOException {
		BufferedWriter bw = new BufferedWriter(new FileWriter(PATH + "/chapterList.lst"));
		for(int j=1; j<=10; j++){
			bw.append("chapter" + j + ";" + "withoutA" + ";withA;0.5" + ";" + 20000 + ";True;" + (j==10?100:5) + "\r\n");
		}
		bw.close();
	}
}
