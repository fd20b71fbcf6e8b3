package app.callback;

/**
 * Adds the upload-type lookup result on top of the upload outcome callbacks.
 */
public interface UploadTypeListener extends UploadPostListener {
    void getUploadTypeSuccess(int uploadType);
    void getUploadTypeFail(String msg);
}
