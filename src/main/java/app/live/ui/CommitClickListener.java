/*
 * Toggles the presenter's shared commitChecked flag when the commit button is tapped. The player
 * view is told the new state, then the flag flips, then the button image is swapped to match it.
 */
package app.live.ui;

import android.view.View;
import android.widget.ImageView;

import com.veldania.priritor.live.R;

final class CommitClickListener implements View.OnClickListener {
    final LiveMeetingPresenter presenter;

    final ImageView commitView;

    CommitClickListener(LiveMeetingPresenter instance, ImageView view) {
        this.presenter = instance;
        commitView = view;
    }

    @Override
    public final void onClick(View v) {
        // The negated value is passed before the flip, so the view and the flag end up in the same
        // state.
        presenter.playerView.toggleCommitState(!presenter.commitChecked);
        presenter.commitChecked = !presenter.commitChecked;
        commitView.setImageResource(presenter.commitChecked ? R.drawable.btn_live_meeting_commit_open : R.drawable.btn_live_meeting_commit_close);
    }
}
