/*
 * Top-level mode of Main: menu, running quiz, or chapter editing.
 */
package core;

public enum MainState {
	
	MENU,
	QUIZ,
	CHAPTER_EDIT
}
