package app.live.listener;

/**
 * A meeting screen that shows the state of its live.
 */
public interface LiveStateTag {
}
