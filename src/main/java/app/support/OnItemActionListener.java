/*
 * Callback that carries a single result of any type from an item action to its listener.
 */
package app.support;

public interface OnItemActionListener {
	
	void onResult(Object obj);
}
