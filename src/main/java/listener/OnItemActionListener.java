package listener;

/**
 * Told of an action on a view or list item, with what it concerns.
 */
public interface OnItemActionListener {

    void onAction(Object v);
}
