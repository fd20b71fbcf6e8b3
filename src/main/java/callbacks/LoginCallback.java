package callbacks;

/**
 * Told when the live sign-in (IM and AV) succeeded or failed.
 */
public interface LoginCallback {
    void loginSucc();

    void loginFail();
}
