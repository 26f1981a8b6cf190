/*
 * Writes ten sample chapter files and matching timestamp files into a fixed directory: chapters 1
 * to 9 get 5 entries each and chapter 10 gets 100.
 */
package test;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class CreateDemoChapterList {
	private static final String PATH = "/home/demo/Vokabeln2"; 

	public static void main(String[] args) throws IOException {
		for(int i=1; i<=10; i++){
			BufferedWriter bw = new BufferedWriter(new FileWriter(PATH + "/chapter" + i + ".chapter.txt"));
			BufferedWriter bw2 = new BufferedWriter(new FileWriter(PATH + "/chapter" + i + ".cts"));
			long ts = System.currentTimeMillis();
			
			// The header's last field equals the number of entry lines written below, 5 or 100.
			bw.append("withoutA" + ";" + "withA" + ";" + "0.5" + ";" + "20000" + ";" + "True" + ";" + (i==10?100:5) + "\r\n");
			for(int j=0; j<(i==10?100:5); j++){
				bw.append(ts + ";" + j + ";" + "a" + j + ";Description1;Description2;additionalDescription;0;1;True\r\n");
				// One timestamp line per entry, so the two files have matching line counts.
				bw2.append(ts + "\r\n");
			}
			bw.close();
			bw2.close();
		}
	}
}
