/*
 * Declares two hooks: one to load community info and one to set a title bar alpha.
 */
package community.callback;

/**
 * Community info callback
 */
public interface CommunityCallback {

    public void getCommunityInfo();

    public void setTitleBarAlpha(float alpha);

}
