/*
 * Holds a word pair with descriptions, a Leitner zone, an active flag and timestamps. QuizManager
 * changes the zone and next timestamp after each answer. When an answer is wrong, QuizManager
 * clones the vocable and grades the copy as correct. If the answer is then force-accepted, imitate
 * copies that graded copy back into the original.
 */
package core;

public class Vocable {
	
	/**
	 * QuizManager sets nextTimestamp to the current time plus a zone or wrong-answer cooldown.
	 */
	private long nextTimestamp, sinceTimestamp; //Zeitstempel in milisekunden
	private String word1, word2, description1, description2, additionalDescription;
	/**
	 * Set to false when a correct answer arrives at the highest zone.
	 */
	private boolean isActive;
	/**
	 * Rises by one per correct answer up to getZoneNumber. A wrong answer lowers it by the step
	 * width but never below 1, so zone 2 with width 3 becomes 1.
	 */
	private int zone; //Leitner-System Stufe
	
	public Vocable(String word1, String word2, String description1, String description2,
			String additionalDescription, boolean isActive, int zone,
			long nextTimestamp, long sinceTimestamp) {
		this.nextTimestamp = nextTimestamp;
		this.sinceTimestamp = sinceTimestamp;
		this.word1 = word1;
		this.word2 = word2;
		this.description1 = description1;
		this.description2 = description2;
		this.additionalDescription = additionalDescription;
		this.isActive = isActive;
		this.zone = zone; 
	}

	public long getNextTimestamp() {
		return nextTimestamp;
	}

	public void setNextTimestamp(long nextTimestamp) {
		this.nextTimestamp = nextTimestamp;
	}

	public long getSinceTimestamp() {
		return sinceTimestamp;
	}

	public void setSinceTimestamp(long sinceTimestamp) {
		this.sinceTimestamp = sinceTimestamp;
	}

	public String getWord1() {
		return word1;
	}

	public void setWord1(String word1) {
		this.word1 = word1;
	}

	public String getWord2() {
		return word2;
	}

	public void setWord2(String word2) {
		this.word2 = word2;
	}

	public String getDescription1() {
		return description1;
	}

	public void setDescription1(String description1) {
		this.description1 = description1;
	}

	public String getDescription2() {
		return description2;
	}

	public void setDescription2(String description2) {
		this.description2 = description2;
	}

	public String getAdditionalDescription() {
		return additionalDescription;
	}

	public void setAdditionalDescription(String additionalDescription) {
		this.additionalDescription = additionalDescription;
	}

	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public int getZone() {
		return zone;
	}

	public void setZone(int zone) {
		this.zone = zone;
	}
	
	/**
	 * QuizManager passes its reverse flag, so a reversed question checks the answer against word1.
	 */
	public String getWord(boolean first) {
		if (first) return word1;
		return word2;
	}
	
	public String getDescription(boolean first) {
		if (first) return description1;
		else return description2;
	}

	@Override
	public Vocable clone() {
		return new Vocable(word1, word2, description1, description2, additionalDescription, isActive, zone, nextTimestamp, sinceTimestamp);
	}

	/**
	 * Copies every field, including the zone and both timestamps, into this object in place.
	 * Anything that holds a reference to this vocable, such as the chapter, sees the new values.
	 */
	public void imitate(Vocable voc) {
		this.setWord1(voc.getWord1());
		this.setWord2(voc.getWord2());
		this.setDescription1(voc.getDescription1());
		this.setDescription2(voc.getDescription2());
		this.setAdditionalDescription(voc.getAdditionalDescription());
		this.setActive(voc.isActive());
		this.setNextTimestamp(voc.getNextTimestamp());
		this.setSinceTimestamp(voc.getSinceTimestamp());
		this.setZone(voc.getZone());
	}
	
}
