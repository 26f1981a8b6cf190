/*
 * Phase of one quiz round: asking, showing the answer, or finished.
 */
package core;

public enum ChapterQuizState {QUESTION, ANSWER, END}
