package view;

import java.util.ArrayList;

/**
 * The replay page as LiveReviewPresenter tells it: the host followed from a member card, and the
 * comments made while the live ran, placed on the replay's timeline (told off the main thread).
 */
public interface LiveReviewView {
    void followHost(String userId, String nickName);

    void setNewCommentList(ArrayList commentList);
}
