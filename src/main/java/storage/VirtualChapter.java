/*
 * Holds one chapter's summary data without its vocables: a name, two language labels, ready and
 * total vocable counts, pLanguage1, a since-timestamp and an active flag. Equality depends on the
 * name alone, which is what ChapterManager's duplicate checks, contains and remove rely on.
 */
package storage;

/*
 * entry of chapterList.lst
 */
public class VirtualChapter {
	private String name;
	/**
	 * Defaults to an empty string rather than null, so getLanguage returns "" for a label that was
	 * never set.
	 */
	private String language1 = "";
	private String language2 = "";
	private int ready;
	private int vocableNumber;
	private double pLanguage1;
	private long sinceTimestamp;
	private boolean active;
	
	public VirtualChapter(){
	}
	
	public String toString(){
		return "VirtualChapter " + name + "\nl1=" + language1 + ",l2=" + language2 + ",ready=" + ready + 
				",#voc=" + vocableNumber + ",pL1=" + pLanguage1 + ",since=" + sinceTimestamp + ",active=" + active;
	} 
	
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setSinceTimestamp(long timestamp){
		sinceTimestamp = timestamp;
	}
	
	public long getSinceTimestamp(){
		return sinceTimestamp;
	}
	
	public double getPLanguage1(){
		return pLanguage1;
	}
	
	public void setPLanguage1(double pLanguage1){
		this.pLanguage1 = pLanguage1;
	}
	
	public String getName(){
		return name;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public String getLanguage1(){
		return language1;
	}
	
	public String getLanguage2(){
		return language2;
	}
	
	public String getLanguage(boolean first){
		if(first)
			return language1;
		else
			return language2;
	}
	
	public void setLanguage1(String lang){
		language1 = lang;
	}
	
	public void setLanguage2(String lang){
		language2 = lang;
	}
	
	public void setReadyVocs(int ready){
		this.ready = ready;
	}
	
	public int getReadyVocs(){
		return ready;
	}
	
	public int getVocableNumber(){
		return vocableNumber;
	}
	
	public void setVocableNumber(int vocableNumber){
		this.vocableNumber = vocableNumber;
	}
	
	/**
	 * The counts have no bounds; decreasing at zero gives -1.
	 */
	public void decreaseVocableNumber(){
		vocableNumber--;
	}
	
	public void increaseVocableNumber(){
		vocableNumber++;
	}
	
	/**
	 * Compares names case-sensitively and ignores every other field, so two entries with the same
	 * name but different counts are equal.
	 */
	public boolean equals(Object o){
		if(o != null && o instanceof VirtualChapter){
			if(((VirtualChapter)o).getName().equals(this.getName()))
				return true;
		}
		return false;
	}
}
