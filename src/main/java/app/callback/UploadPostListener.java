package app.callback;

/**
 * Callback pair for an upload; exactly one method reports the outcome.
 */
public interface UploadPostListener {
   void uploadPostSuccess();
   void uploadPostFail(String msg);
}
