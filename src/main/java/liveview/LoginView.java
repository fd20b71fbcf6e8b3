package liveview;

/**
 * A screen that shows the live sign-in; LiveListController keeps it while it signs in.
 */
public interface LoginView {
}
