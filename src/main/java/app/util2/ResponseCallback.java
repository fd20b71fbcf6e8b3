/*
 * Receives the outcome of a request as response text or failure message.
 */
package app.util2;

public interface ResponseCallback {
    void onSuccess(String response);
    void onFailure(String failureMsg);
}
