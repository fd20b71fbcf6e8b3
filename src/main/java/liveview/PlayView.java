package liveview;

/**
 * A screen a LivePlayer plays in; closed when the address cannot be played.
 */
public interface PlayView {
    void finishActivity();
}
