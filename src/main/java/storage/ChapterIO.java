package storage;

import core.Main;
import core.Vocable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.regex.Pattern;

/**
 * Automatically manages the loading and saving of the chapters
 */
public class ChapterIO {

    /**
     * A semicolon after an even number of backslashes (up to 2000), which escape each other,
     * separates fields.
     */
    private static final String SEPARATOR = "(?<=(?<!\\\\)(?:\\\\\\\\){0,1000})" + Pattern.quote(";");

    /**
     * Saves a chapter file and its timestamp file in the file directory
     * @param source the chapter to save
     * @throws IOException if either the chapter file or its timestamp file can`t be saved
     */
    public static void saveChapter(Chapter source, Main context) throws IOException {
        //chapter save procedure
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(context.getFileDirectory() + "/" + source.getName() + Chapter.FILE_EXTENSION), StandardCharsets.UTF_8));
        // Only active vocables get an entry in the .cts file, so getNumberOfReadyVocs counts only
        // those.
        LinkedList<Long> timestamps = new LinkedList<>();
        //write the chapter metadata at the top of the file
        bw.append(escape(source.getLanguage1()) + ";" + escape(source.getLanguage2()) + ";" + source.getPLanguage1() + ";" + source.getSinceTimestamp() + ";" + source.isActive() + ";" + source.getVocableNumber() + "\r\n");
        for (Vocable voc : source.getVocableList()) {
            bw.append(ioVocableToEscapedString(voc) + "\r\n");
            if (voc.isActive())
                timestamps.add(voc.getNextTimestamp());
        }
        bw.close();
        //timestamp file save procedure
        BufferedWriter bw2 = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(context.getFileDirectory() + "/" + source.getName() + Chapter.TIMESTAMP_FILE_EXTENSION), StandardCharsets.UTF_8));
        //sort the eligible timestamps
        timestamps.sort(new Comparator<Long>() {

            @Override
            public int compare(Long o1, Long o2) {
                if (o1 < o2) return -1;
                if (o1 > o2) return 1;
                return 0;
            }
        });
        //write the eligible timestamps sequentially from small to big
        for (Long timestamp : timestamps)
            bw2.append(timestamp + "\r\n");
        bw2.close();
    }

    public static void loadChapter(Chapter target, Main context) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(context.getFileDirectory() + "/" + target.getName() + Chapter.FILE_EXTENSION), StandardCharsets.UTF_8));
        String line = br.readLine();
        //read chapter metadata
        String[] meta = line.split(SEPARATOR);
        target.setLanguage1(unescape(meta[0]));
        target.setLanguage2(unescape(meta[1]));
        target.setPLanguage1(Double.parseDouble(meta[2]));
        target.setSinceTimestamp(Long.parseLong(meta[3]));
        target.setActive(Boolean.parseBoolean(meta[4]));
        //read vocables
        while ((line = br.readLine()) != null) {
            if (line.trim().equals("")) continue;
            //read entry line of vocable
            String[] params = line.split(SEPARATOR);
            //unescape
            for (int i = 0; i < params.length; i++) {
                params[i] = unescape(params[i]);
            }
            //construct
            target.insert(ioVocableConstructor(params), true);
        }
        br.close();
    }

    public static int getNumberOfReadyVocs(String sourceName, Main context) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(context.getFileDirectory() + "/" + sourceName + Chapter.TIMESTAMP_FILE_EXTENSION), StandardCharsets.UTF_8));
        String line;
        int count = 0;
        while ((line = br.readLine()) != null) {
            if (line.trim().equals("")) continue;
            // The file is sorted ascending, so the first future timestamp ends the count. For
            // example, with "100, 200, 900" and now=500, the count is 2.
            if (Long.parseLong(line) > System.currentTimeMillis()) break;
            count++;
        }
        br.close();
        return count;
    }

    /**
     * Constructs a vocable from a vocable data line <br>
     * The line must be tokenized beforehand <br>
     * The token must not contain escaped openings (escaped ";")
     *
     * @param params the unescaped argument tokens of the vocable-constructor
     * @return the resulting vocable
     */
    private static Vocable ioVocableConstructor(String[] params) {
        // Field order matches ioVocableToEscapedString:
        // next;word1;word2;desc1;desc2;additional;since;zone;active.
        return new Vocable(params[1], params[2], params[3], params[4], params[5], Boolean.parseBoolean(params[8]), Integer.parseInt(params[7]), Long.parseLong(params[0]), Long.parseLong(params[6]));
    }

    /**
     * Transforms a vocable into a line of escaped, semicolon separated members
     * @param voc the vocable to escape
     * @return the resulting string
     */
    private static String ioVocableToEscapedString(Vocable voc) {
        return escape(voc.getNextTimestamp() + "") + ";" + escape(voc.getWord1()) + ";" + escape(voc.getWord2()) + ";" + escape(voc.getDescription1()) + ";" + escape(voc.getDescription2()) + ";" + escape(voc.getAdditionalDescription()) + ";" + escape(voc.getSinceTimestamp() + "") + ";" + escape(voc.getZone() + "") + ";" + escape(voc.isActive() + "");
    }

    /**
     * Escapes backslashes and semicolons with a preceding backslash
     * @param s the string to escape
     * @return the escaped string
     */
    private static String escape(String s) {
        // Backslashes must be doubled before semicolons are escaped, or the added backslashes
        // would be doubled again.
        return s.replaceAll("\\\\", "\\\\\\\\").replaceAll(";", "\\\\;");
    }

    /**
     * Reverses escape, first "\;" then "\\"
     * @param s the escaped string
     * @return the unescaped string
     */
    private static String unescape(String s) {
        return s.replaceAll("\\\\;", ";").replaceAll("\\\\\\\\", "\\\\");
    }


    public static void loadChapterList(ChapterManager target, Main context) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(context.getFileDirectory() + "/" + ChapterManager.FILE_NAME), StandardCharsets.UTF_8));
        String line;
        while ((line = br.readLine()) != null) {
            if (line.trim().equals("")) continue;
            //read entry line of chapter
            String[] params = line.split(SEPARATOR);
            //unescape
            for (int i = 0; i < params.length; i++) {
                params[i] = unescape(params[i]);
            }
            //construct
            VirtualChapter chapter = new VirtualChapter();
            chapter.setName(params[0]);
            chapter.setLanguage1(params[1]);
            chapter.setLanguage2(params[2]);
            chapter.setPLanguage1(Double.parseDouble(params[3]));
            chapter.setSinceTimestamp(Long.parseLong(params[4]));
            chapter.setActive(Boolean.parseBoolean(params[5]));
            // This stored count lets the list show sizes without loading the chapters.
            chapter.setVocableNumber(Integer.parseInt(params[6]));
            target.addChapter(chapter);
        }
        br.close();
    }

    public static void saveChapterList(ChapterManager source, Main context) throws IOException {
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(context.getFileDirectory() + "/" + ChapterManager.FILE_NAME), StandardCharsets.UTF_8));
        for (VirtualChapter vc : source.getChapterList()) {
            bw.append(escape(vc.getName()) + ";" + escape(vc.getLanguage1()) + ";" + escape(vc.getLanguage2()) + ";" + vc.getPLanguage1() + ";" + vc.getSinceTimestamp() + ";" + vc.isActive() + ";" + vc.getVocableNumber() + "\r\n");
        }
        bw.close();
    }

    /**
     * Overwrites the meta data (first line) of the text file of a chapter
     */
    public static void updateChapterMeta(VirtualChapter vc, Main context) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(context.getFileDirectory() + "/" + vc.getName() + Chapter.FILE_EXTENSION), StandardCharsets.UTF_8));
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(context.getFileDirectory() + "/" + vc.getName() + Chapter.FILE_EXTENSION + ".temp"), StandardCharsets.UTF_8));
        // The old first line is read only to be discarded and replaced.
        String line = br.readLine();
        bw.append(escape(vc.getLanguage1()) + ";" + escape(vc.getLanguage2()) + ";" + vc.getPLanguage1() + ";" + vc.getSinceTimestamp() + ";" + vc.isActive() + ";" + vc.getVocableNumber() + "\r\n");
        while((line = br.readLine()) != null) {
            bw.append(line + "\r\n");
        }
        br.close();
        bw.close();
        // Writing to a temp file and then doing an atomic move means the chapter file is never
        // seen half-written.
        Files.move(new File(context.getFileDirectory() + "/" + vc.getName() + Chapter.FILE_EXTENSION + ".temp").toPath(), new File(context.getFileDirectory() + "/" + vc.getName() + Chapter.FILE_EXTENSION).toPath(), StandardCopyOption.ATOMIC_MOVE);
    }

    public static void moveChapter(String oldName, String newName, Main context) throws IOException {
        Files.move(new File(context.getFileDirectory() + "/" + oldName + Chapter.FILE_EXTENSION).toPath(), new File(context.getFileDirectory() + "/" + newName + Chapter.FILE_EXTENSION).toPath(), StandardCopyOption.ATOMIC_MOVE);
        // The chapter file is moved first. If the timestamp move fails, the two files end up under
        // different names.
        Files.move(new File(context.getFileDirectory() + "/" + oldName + Chapter.TIMESTAMP_FILE_EXTENSION).toPath(), new File(context.getFileDirectory() + "/" + newName + Chapter.TIMESTAMP_FILE_EXTENSION).toPath(), StandardCopyOption.ATOMIC_MOVE);
    }

    public static void deleteChapter(VirtualChapter vc, Main context) throws IOException {
        // The chapter file must exist, while a missing timestamp file is tolerated.
        Files.delete(new File(context.getFileDirectory() + "/" + vc.getName() + Chapter.FILE_EXTENSION).toPath());
        Files.deleteIfExists(new File(context.getFileDirectory() + "/" + vc.getName() + Chapter.TIMESTAMP_FILE_EXTENSION).toPath());
    }

    /**
     * Copies a chapter from one location to another
     * @return true iff copied successfully, false if overwrite is false and a file exists on the new location
     * @throws IOException if the copy fails
     */
    public static boolean copyChapterGlobal(File oldLocation, File newLocation, boolean overwrite) throws IOException {
        // Without overwrite, an existing target is reported as false rather than as an exception.
        if(overwrite) Files.copy(oldLocation.toPath(), newLocation.toPath(), StandardCopyOption.REPLACE_EXISTING);
        else try {
            Files.copy(oldLocation.toPath(), newLocation.toPath());
        } catch(FileAlreadyExistsException faee) {
            return false;
        }
        return true;
    }
}
