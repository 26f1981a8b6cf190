package listeners;

/**
 * Action listener depending on the coordinates of the pressed button
 */
public interface TableRowActionListener {

    /**
     * Coordinates based action listener
     * @param x the column x of the pressed button <br>
     * x = 0: first button <br>
     * x = 1: second button <br>
     * x = 2: third button <br>
     * etc. ...
     * @param y the row y of the pressed button
     */
    public void buttonPressed(int x, int y);
}
