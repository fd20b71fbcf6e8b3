package com.veldania.priritor.im.render;

import android.content.Context;
import android.widget.ImageView;

import com.veldania.priritor.R;
import com.veldania.priritor.module.ChatMsgEntity;

import java.text.DecimalFormat;
import java.util.Locale;

import app.face.FaceSpanParser;

/**
 * How chat messages and files show: message text with its faces, file sizes and file icons.
 */
public final class MsgUtils {
	private MsgUtils() {
	}

	/** The message's text with its "[name]" face codes drawn as faces. */
	public static CharSequence formatMessage(Context context, ChatMsgEntity message) {
		FaceSpanParser faces = FaceSpanParser.getInstance();
		if (faces.pages.isEmpty()) {
			faces.loadFaces(context.getApplicationContext());
		}
		CharSequence text = faces.toSpannable(context, message.getText());
		return text == null ? "" : text;
	}

	/** The size in B, KB, MB or GB with the given number format, e.g. "1.5MB". */
	public static String formatFileSize(long size, DecimalFormat format) {
		String[] units = {"B", "KB", "MB", "GB"};
		double value = size;
		int unit = 0;
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		return format.format(value) + units[unit];
	}

	/** Shows the icon of the file's kind: a picture or another file. */
	public static void setFileIcon(ImageView icon, String fileName) {
		String name = fileName == null ? "" : fileName.toLowerCase(Locale.US);
		boolean image = name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".gif");
		icon.setImageResource(image ? R.drawable.im_file_image : R.drawable.im_file_other);
	}
}
