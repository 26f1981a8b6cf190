/*
 * Keeps the in-memory list of chapter entries and keeps it in step with the chapter files and the
 * saved list through ChapterIO. Entries are told apart by name alone, because
 * VirtualChapter.equals compares names, so each create, add or rename first checks containsName.
 * Most changing operations write the chapter file first, then change the list, save the list and
 * finally notify the listener subject. IO failures go to ExceptionHandler instead of being thrown;
 * only loadChapterList and getNumberOfReadyVocables pass IOException on to the caller.
 */
package storage;

import core.Main;
import core.Vocable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import ui.gui.ExceptionHandler;

public class ChapterManager {
	/**
	 * Chapter entries, unique by name as checked in the add, create and rename methods;
	 * getChapterList returns this same list object.
	 */
	private ArrayList<VirtualChapter> chapters = new ArrayList<>();
	private Main context;
	public static final String FILE_NAME = "chapterList.lst";
	
	public ChapterManager(Main context){
		this.context = context; 
	}
	
	/**
	 * Changes only memory: nothing is saved and no listener is told. ArrayList.add always returns
	 * true, so false means the name was already taken.
	 */
	public boolean addChapter(VirtualChapter chapter){
		if(containsName(chapter.getName()))
			return false;
		if(chapters.add(chapter)){
			return true;
		}
		return false;
	}
	
	/**
	 * The chapter file is saved before the entry is added, so a failed save leaves the list
	 * unchanged and returns false. The file and the entry share one timestamp so that they agree.
	 */
	public boolean createChapter(String name){
		if(containsName(name))
			return false;
		
		try{
			long creationTS = System.currentTimeMillis();
						
			Chapter c = new Chapter(name);
			c.setSinceTimestamp(creationTS);		
			ChapterIO.saveChapter(c, context);
			
			VirtualChapter vc = new VirtualChapter();
			vc.setSinceTimestamp(creationTS);
			vc.setName(name);
			chapters.add(vc);
			// A failure to save the list is only reported; the entry stays in memory and the
			// method still returns true.
			try{
				ChapterIO.saveChapterList(this, context);
			}
			catch(IOException e){
				ExceptionHandler.addException(e, true, false);
			}
			context.getListenerSubject().changeChapterList();
			return true;
		}
		catch(IOException e){
			ExceptionHandler.addException(e, true, false);
		}
		return false;
	}
	
	/**
	 * Same order of steps as createChapter, but with four sample vocables and the same metadata
	 * copied onto the list entry.
	 */
	public boolean createDemoChapter(String name){
		if(containsName(name))
			return false;
		
		try{
			long creationTS = System.currentTimeMillis();	
			
			Chapter c = new Chapter(name);
			
			c.setSinceTimestamp(creationTS);
			c.setLanguage1("English");
			c.setLanguage2("Deutsch");
			c.setActive(true);
			c.setPLanguage1(0.5);
			
			c.insert(new Vocable("learn", "lernen", "(to)", "(zu)", "to learn a new vocable", true, 1, creationTS, creationTS), false);
			c.insert(new Vocable("apple", "Apfel", "", "", "a fruit", true, 2, creationTS, creationTS), false);
			c.insert(new Vocable("give", "geben", "(to) give sth. to sbd.", "jmd. etwas geben", "", true, 1, creationTS, creationTS), false);
			c.insert(new Vocable("language", "Sprache", "", "", "e.g. English, Spanish, Japanese, ...", true, 3, creationTS, creationTS), false);
			ChapterIO.saveChapter(c, context);
			
			VirtualChapter vc = new VirtualChapter();
			vc.setSinceTimestamp(creationTS);			
			vc.setLanguage1("English");
			vc.setLanguage2("Deutsch");
			vc.setActive(true);
			// Must match the four inserts above, because the entry's count is set by hand and not
			// read from the file.
			vc.setVocableNumber(4);
			vc.setPLanguage1(0.5);
			vc.setName(name);
			chapters.add(vc);
			try{
				ChapterIO.saveChapterList(this, context);
			}
			catch(IOException e){
				ExceptionHandler.addException(e, true, true);
			}
			context.getListenerSubject().changeChapterList();
			return true;
		}
		catch(IOException e){
			ExceptionHandler.addException(e, true, true);
		}
		return false;
	}
	
	/**
	 * Builds a probe entry that holds only the name, since contains relies on equals, which
	 * compares names only.
	 */
	public boolean containsName(String name){
		VirtualChapter cmp = new VirtualChapter();
		cmp.setName(name);
		return chapters.contains(cmp);
	}
	
	public boolean containsFile(String name){
		VirtualChapter cmp = new VirtualChapter();
		// Removes as many characters from the end as the extension is long, e.g. "x" followed by
		// FILE_EXTENSION becomes "x". The name is not checked for actually ending with the
		// extension.
		cmp.setName(name.substring(0, name.length() - Chapter.FILE_EXTENSION.length()));
		return chapters.contains(cmp);
	}
	
	public void loadChapterList() throws IOException{
		ChapterIO.loadChapterList(this, context);
	}
		
	public ArrayList<VirtualChapter> getChapterList(){
		return chapters;
	}
	
	/**
	 * returns the number of ready vocables of the given chapter
	 * @param chapter name of the chapter
	 * @return number of ready vocables
	 * @throws IOException if chapter file could not be read
	 */
	public int getNumberOfReadyVocables(String chapter) throws IOException{
		return ChapterIO.getNumberOfReadyVocs(chapter, context);
	}
	
	public void refreshChapterReadyVocs(VirtualChapter chapter){
		try{
			// On an IO failure the entry keeps its previous ready count.
			chapter.setReadyVocs(ChapterIO.getNumberOfReadyVocs(chapter.getName(), context));
		}
		catch(IOException e){
			ExceptionHandler.addException(e, true, false);
		}
	}
	
	public void deleteChapter(VirtualChapter chapter){
		// The entry is removed before the file is touched, so it stays gone from memory even if
		// deletion fails. The list is saved only if deleteChapter did not throw, and no listener
		// is notified.
		chapters.remove(chapter);
		try{
			ChapterIO.deleteChapter(chapter, context);
			ChapterIO.saveChapterList(this, context);
		}
		catch(Exception e){
			ExceptionHandler.addException(e, true, false);
		}
	}
	
	/**
	 * Loads the full chapter, resets it and saves it. Afterwards the ready count is set to the
	 * total vocable count and listeners are told, but only if every IO step succeeded.
	 */
	public void reset(VirtualChapter vc){
		
		try {
			Chapter c = new Chapter(vc.getName());
			ChapterIO.loadChapter(c, context);
			c.reset();
			ChapterIO.saveChapter(c, context);
			ChapterIO.saveChapterList(this, context);
			vc.setReadyVocs(vc.getVocableNumber());
			context.getListenerSubject().changeReadyNumber(vc);
		} 
		catch (IOException e) {
			ExceptionHandler.addException(e, true, false);
		}
	}
	
	/**
	 * The meta update and the list save sit in separate try blocks so that one failing does not
	 * skip the other; listeners are notified in every case.
	 */
	public void updateChapter(VirtualChapter vc){
		try{
			ChapterIO.updateChapterMeta(vc, context);
		}
		catch(IOException e){
			ExceptionHandler.addException(e, true, false);
		}
		
		try {
			ChapterIO.saveChapterList(this, context);
		} 
		catch (IOException e) {
			ExceptionHandler.addException(e, true, false);
		}
		context.getListenerSubject().changeChapterList();
	}
	
	/**
	 * Returns false only when newName is already used. IO failures are reported, not returned.
	 */
	public boolean renameChapter(VirtualChapter vc, String newName){
		if(containsName(newName))
			return false;
		
		try {
			ChapterIO.moveChapter(vc.getName(), newName, context);
		} catch (IOException e) {
			ExceptionHandler.addException(e, true, false);
		}
		vc.setName(newName);
		try {
			ChapterIO.saveChapterList(this, context);
		} catch (IOException e) {
			ExceptionHandler.addException(e, true, false);
		}
		context.getListenerSubject().changeChapterList();
		
		return true;
	}
	
	public void importChapters(File[] files){
		for(File source : files){
			importChapter(source);
		}
	}
	
	/**
	 * Handles only files that end with the chapter extension; any other file is skipped without a
	 * report.
	 */
	public void importChapter(File source){		
		if(source.getName().endsWith(Chapter.FILE_EXTENSION)){
			//is chapter file
			File target = new File(context.getFileDirectory() + "/" + source.getName());
			if(target.exists()){
	            File alternative = null;
	            // Example: if "a" plus the extension exists, the loop tries "a (1)", "a (2)" and
	            // so on up to "a (100)", each with the extension, and stops at the first free
	            // name.
	            for(int i=1; i<=100; i++){		//max 100 versions
	            	alternative = new File(context.getFileDirectory() + "/" +
	            			source.getName().substring(0, source.getName().length() - Chapter.FILE_EXTENSION.length())
	            			+ " (" + i + ")" + Chapter.FILE_EXTENSION);
	            	if(!alternative.exists()){
	            		break;
	            	}
	            	// Cleared on every taken name, so after 100 taken names null reaches
	            	// importChapterCollision.
	            	alternative = null;
	            }
				context.importChapterCollision(source, alternative);
			}
			else
				try{
					// A false result from the copy is turned into an IOException, which the outer
					// catch reports.
					if(ChapterIO.copyChapterGlobal(source, target, false)){
						//added successfully -> now add to chapterList.lst
						Chapter newChapter = new Chapter(source.getName().substring(0, source.getName().length() - 
								Chapter.FILE_EXTENSION.length()));
						try {
							ChapterIO.loadChapter(newChapter, context);
							// load statistics about vocables
							ChapterIO.saveChapter(newChapter, context);
							// files now correctly named, inserted and initiallized
							newChapter.resetSpecialContent();
							// ready-flags are now correctly set, changed-flags *not*
							chapters.add(newChapter);
							try{
								ChapterIO.saveChapterList(this, context);
							} 
							catch (IOException e) {
								ExceptionHandler.addException(e, true, false);
							}
							context.getListenerSubject().changeChapterList();
						}
						catch(Exception e){
							ExceptionHandler.addException(e, true, false);
						}
					}
					else //if a chapter already exists
						throw new IOException("file already present");
				}catch(IOException e){
					ExceptionHandler.addException(e, true, false);
				}
		}
	}
	
	/**
	 * Each index points into chapters. Every copy has its own try block, so one IO failure does
	 * not stop the rest. An index outside the list throws IndexOutOfBoundsException, which is not
	 * caught here.
	 */
	public void exportChapters(int[] toExport, File path){
		for(int index : toExport){
			try {
				ChapterIO.copyChapterGlobal(new File(context.getFileDirectory() + "/" +
						chapters.get(index).getName() + Chapter.FILE_EXTENSION), //source
						new File(path.toPath().toString() + "/" + 
								chapters.get(index).getName() + Chapter.FILE_EXTENSION), //target
						true);
			} catch (IOException e) {
				ExceptionHandler.addException(e, true, false);
			}
		}
	}
	
	/**
	 * Only saves the list, so the entry's new count must already be set before this is called.
	 */
	public void changeVocableNumber(VirtualChapter vChapter){
		try {
			ChapterIO.saveChapterList(this, context);
		} 
		catch (IOException e) {
			ExceptionHandler.addException(e, true, false);
		}
	}
}
