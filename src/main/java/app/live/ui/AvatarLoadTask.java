package app.live.ui;

import android.text.TextUtils;

import com.facebook.drawee.uil.ZSImageView;
import com.facebook.drawee.uil.g_2;

/**
 * Posted from refreshMemberAvatar. An empty image URL falls back to the tourist head resource.
 */
final class AvatarLoadTask implements Runnable {
    final LiveMemberController controller;
    final String userImage;
    final ZSImageView view;

    AvatarLoadTask(LiveMemberController controller, String userImage, ZSImageView view) {
        this.controller = controller;
        this.userImage = userImage;
        this.view = view;
    }

    @Override
    public final void run() {
        if (!TextUtils.isEmpty(userImage)) {
            view.a(userImage, g_2.a(controller.context));
            return;
        }
        view.a(controller.defaultHeadUri, g_2.a(controller.context));
    }
}
