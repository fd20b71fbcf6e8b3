/*
 * Loads an avatar into the given image view when run: a non-empty URL goes through setImageUrl,
 * while a null or empty one falls back to the controller's defaultHeadUri, both with the
 * controller's default request options.
 */
package app.live.ui;

import android.text.TextUtils;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;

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
            view.setImageUrl(userImage, ImageRequestHelper.createDefaultOptions(controller.context));
            return;
        }
        view.setImageUri(controller.defaultHeadUri, ImageRequestHelper.createDefaultOptions(controller.context));
    }
}
