package app.guide;

/**
 * Told how far a download has come: the whole length and the bytes received so far.
 */
public interface ProgressListener {
	void onHttpProcess(long totalLength, long currentLength);
}
