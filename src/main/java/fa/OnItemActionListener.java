package fa;

/**
 * Handles an action a list row asks for, e.g. deleting the video whose id it passes: the screen
 * asks the user to confirm first.
 */
public interface OnItemActionListener {
    void showConfirmDialog(Object obj);
}
