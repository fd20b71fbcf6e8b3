package image;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * A long press on an image of a web page: the image's address is copied to the clipboard.
 */
public final class ImageLongClickHandler {
	private final Activity activity;
	private final String imageUrl;

	public ImageLongClickHandler(Activity activity, String imageUrl) {
		this.activity = activity;
		this.imageUrl = imageUrl;
	}

	public void handle() {
		if (activity == null || imageUrl == null) {
			return;
		}
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("image", imageUrl));
		Toast.makeText(activity, imageUrl, Toast.LENGTH_SHORT).show();
	}
}
