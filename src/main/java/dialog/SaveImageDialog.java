package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.veldania.priritor.R;

/**
 * Offers to save a long-pressed page image to the phone's pictures.
 */
public class SaveImageDialog extends AlertDialog {

    public SaveImageDialog(final Context context, final String imageUrl) {
        super(context);
        setButton(BUTTON_POSITIVE, context.getString(R.string.gc_save_image), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                save(context, imageUrl);
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.gc_cancel), (DialogInterface.OnClickListener) null);
    }

    private static void save(final Context context, String imageUrl) {
        ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String url, View view, Bitmap bitmap) {
                String saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                        String.valueOf(System.currentTimeMillis()), url);
                Toast.makeText(context, saved != null ? R.string.gc_image_saved : R.string.gc_image_not_saved,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadingFailed(String url, View view, FailReason reason) {
                Toast.makeText(context, R.string.gc_image_not_saved, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
