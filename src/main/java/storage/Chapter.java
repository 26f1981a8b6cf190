package storage;

import core.Vocable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Container for vocable lists
 */
public class Chapter extends VirtualChapter {

    //list of the Vocables in the chapter
    private ArrayList<Vocable> vocs;

    //auxiliary permutation list for the shuffling algorithm
    private LinkedList<Integer> permutation = null;
    //permutation iterator
    private Iterator<Integer> quizIterator;
    //index of the current question in the vocable list
    private int currentIndex;
    //chapter file extension
    public static final String FILE_EXTENSION = ".chapter.txt";
    //chapter timestamp file extension
    public static final String TIMESTAMP_FILE_EXTENSION = ".cts";

    //max vocable number
    public static int MAX_VOCABLE_NUMBER = 0;

    /**
     * Standard constructor
     *
     * @param name the name of the chapter
     */
    public Chapter(String name) {
        // Holds the full vocable list, in addition to the metadata kept by VirtualChapter, while
        // the chapter is loaded.
        super();
        vocs = new ArrayList<>();
        setName(name);
    }

    //index management

    public void resetSpecialContent() {
        // Drops the loaded content. Afterwards getVocableNumber falls back to the count stored in
        // VirtualChapter, and any quiz or list access must wait for a reload.
        vocs = null;
        permutation = null;
        quizIterator = null;
    }

    @Override
    public int getVocableNumber() {
        if(vocs == null) return super.getVocableNumber();
        return vocs.size();
    }

    /**
     * Creates a random order of indices 0 to size-1, so each vocable is visited at most once per
     * quiz.
     */
    private synchronized void generatePermutation() {
        permutation = new LinkedList<>();
        for (int i = 0; i < vocs.size(); i++) permutation.add(i);
        Collections.shuffle(permutation);
    }

    //navigation and use

    /**
     * @return the list of vocables in the chapter
     */
    public ArrayList<Vocable> getVocableList() {
        return vocs;
    }

    /**
     * Moves the iterator to the next question <br>
     * If there is no unfinished question the iterator is set to null
     */
    private synchronized void goToNextValidQuestion() {
        // Skips vocables that are inactive or not yet due. Running out of candidates sets the
        // iterator to null, which is how hasQuestion reports the end.
        do {
            if (!quizIterator.hasNext()) {
                quizIterator = null;
                return;
            }
            currentIndex = quizIterator.next();
        } while (vocs.get(currentIndex).getNextTimestamp() > System.currentTimeMillis() || !vocs.get(currentIndex).isActive());
    }

    /**
     * Prepare for a new quiz in a newly shuffled order
     */
    public synchronized void prepareQuiz() {
        // The permutation is rebuilt each time, so later inserts or removals take effect only from
        // the next prepareQuiz.
        generatePermutation();
        quizIterator = permutation.iterator();
        goToNextValidQuestion();
    }

    /**
     * Insert a vocable into the chapter
     *
     * @param voc   the vocable to insert
     * @param force determines whether it is possible, to exceed the maximum vocable number
     * @return false, if the chapter is full and force is not true / otherwise true
     */
    public synchronized boolean insert(Vocable voc, boolean force) {
        // The check uses the parent's counter, not vocs.size(), and MAX_VOCABLE_NUMBER is 0 until
        // set. Loading therefore forces inserts.
        if (super.getVocableNumber() >= MAX_VOCABLE_NUMBER && !force) return false;
        vocs.add(voc);
        super.increaseVocableNumber();
        return true;
    }

    public synchronized boolean insertVocables(List<Vocable> vocs, boolean force) {
        boolean out = true;
        for(Vocable v : vocs) {
            // Keeps inserting after a refusal. The result is false if any single insert was
            // refused.
            out &= insert(v, force);
        }
        return out;
    }

    public synchronized boolean hasQuestion() {
        if (quizIterator == null) return false;
        return true;
    }

    /**
     * @return the current question
     */
    public synchronized Vocable getQuestion() {
        // Valid only while hasQuestion is true. Otherwise currentIndex is stale.
        return vocs.get(currentIndex);
    }

    /**
     * Jumps to the next valid question
     */
    public synchronized void commitAnswer() {
        goToNextValidQuestion();
    }

    /**
     * remove a vocable from the chapter
     *
     * @param index the position of the vocable
     */
    public synchronized void removeVocable(int index) {
        // Removing during a quiz shifts indices and leaves the running permutation pointing at
        // wrong entries.
        vocs.remove(index);
        super.decreaseVocableNumber();
    }

    /**
     * Reset the chapter
     */
    public synchronized void reset() {
        // Every vocable goes back to zone 1 and is due immediately.
        Long ts = System.currentTimeMillis();
        for (Vocable v : vocs) {
            v.setActive(true);
            v.setSinceTimestamp(ts);
            v.setNextTimestamp(ts);
            v.setZone(1);
        }
    }
}
