package app.live.starview;

/**
 * The screen of a star's lives, as LiveStarAppearancePresenter drives it.
 */
public interface StarAppearanceView {
    /** Ends the page load under way. */
    void stopLoadMore();

    /** Shows that the star has no lives. */
    void showNoData();

    /** Shows the list. */
    void showContent();
}
