/*
 * Converts each comment's absolute time into an offset within the recorded playback, treating the
 * recording as the presenter's split segments laid end to end, then hands the list to the review
 * view. It runs off the main thread and reads the presenter's splitInfos, so setSplitInfos must
 * have run with a non-empty list first; an empty list makes get(size - 1) throw.
 */
package app.live.ui;

import com.veldania.priritor.live.model.LiveRecordCommentListInfo;
import com.veldania.priritor.live.model.LiveRecordSplitsInfo;

import java.util.ArrayList;
import java.util.Iterator;

final class CommentTimeTask implements Runnable {
    final LiveReviewPresenter presenter;
    final ArrayList commentList;

    CommentTimeTask(LiveReviewPresenter presenter, ArrayList list) {
        this.presenter = presenter;
        commentList = list;
    }

    @Override
    public void run() {

        Iterator<LiveRecordCommentListInfo> iterator = commentList.iterator();
        while (iterator.hasNext()) {
            LiveRecordCommentListInfo commentInfo = iterator.next();
            long totalTimeSpan = 0;
            long time = commentInfo.getId();
            int splitInfoSize = presenter.splitInfos.size();
            // The last split's finish time bounds the recording; a comment after it gets
            // Long.MAX_VALUE and the loop stops, so any later comments keep their previous time
            // span.
            long lastFinishTime = presenter.splitInfos.get(splitInfoSize - 1).getFinishTime();
            if (time > lastFinishTime) {
                commentInfo.setTimeSpan(Long.MAX_VALUE);
                break;
            }

            for (LiveRecordSplitsInfo splitInfo : presenter.splitInfos) {
                long absoluteTime = splitInfo.getBeginTime();
                long splitInfoFinishTime = splitInfo.getFinishTime();
                long splitInfoTimeSpan = splitInfo.getTimeSpan();

                // Full spans of earlier splits are summed, plus the offset into the split holding
                // the time: with splits 100–150 (span 50) and 200–260 (span 60), time 220 gives 50
                // + (220 - 200) = 70.
                if (time <= splitInfoFinishTime) {
                    long timeSpan = time - absoluteTime;
                    totalTimeSpan += timeSpan;
                    break;
                } else {
                    totalTimeSpan += splitInfoTimeSpan;
                }
            }

            commentInfo.setTimeSpan(totalTimeSpan);
        }

        if (presenter.reviewView != null) {
            presenter.reviewView.setNewCommentList(commentList);
        }
    }
}
