package callbacks;

/**
 * Told when the live sign-in succeeded.
 */
public interface LoginStatusCallback {
    void loginSucc();
}
