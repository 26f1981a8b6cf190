package listeners;

/**
 * Action listener depending on the coordinates of the pressed button
 */
public interface TableRowActionListener {

    /**
     * Coordinates based action listener
     * @param row the view row of the pressed button
     * @param column the column of the pressed button
     */
    public void buttonPressed(int row, int column);
}
