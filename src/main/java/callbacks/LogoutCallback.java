package callbacks;

/**
 * A screen that signs the user out of the live service.
 */
public interface LogoutCallback {
}
