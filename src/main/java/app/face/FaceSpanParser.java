/*
 * Turns text containing bracketed emoji tags into a SpannableString in which each known tag is
 * drawn as its drawable through an ImageSpan, while the characters stay in place. loadFaces must
 * run first. It fills the tag-to-drawable-name map that replaceEmoticons reads, and builds picker
 * pages of 20 faces plus a delete button. createImageSpannable is a standalone helper that covers
 * a whole string with one scaled image. getInstance lazily creates the single shared instance.
 */
package app.face;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.veldania.priritor.R;
import app.emoji.EmojiAssets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * 类说明： 转换字符串表情到span
 * </p>
 */
public final class FaceSpanParser {

	/**
	 * Maps tag text to a drawable name without extension; loadFaces fills it and replaceEmoticons
	 * reads it.
	 */
	private HashMap<String, String> resourceMap;

	private static FaceSpanParser instance;

	private List<FaceItem> faces;

	/**
	 * 表情分页，每页末尾附加一个删除按钮
	 */
	public List<List<FaceItem>> pages;

	/**
	 * 每页表情数
	 */
	private int pageSize = 20;

	/**
	 * 总共表情数， 静态表情总共有156个
	 */
	private final int totalFaces = 156;

	/**
	 * 总共多少页
	 */
	private final int pageCount = 8;

	/**
	 * 单例构造函数
	 */
	private FaceSpanParser() {
		resourceMap = new HashMap<String, String>();
		faces = new ArrayList<FaceItem>();
		pages = new ArrayList<List<FaceItem>>();
	}

	public static FaceSpanParser getInstance() {
		if (instance == null) {
			instance = new FaceSpanParser();
		}
		return instance;
	}

	/**
	 * 将表情描述转换为带图片的SpannableString
	 * @param context
	 *            上下文
	 * @param faceDescription
	 *            表情描述
	 */
	public final SpannableString toSpannable(Context context, String faceDescription) {
		SpannableString spannable = null;
		if (faceDescription != null)
			spannable = new SpannableString(faceDescription);
		Pattern emotionPatten = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
		// Any exception while matching is swallowed and the text comes back with the spans set so
		// far. For a null description the matcher throws inside, and null is returned.
		try {
			replaceEmoticons(context, spannable, emotionPatten, 0);
		} catch (Exception e) {
		}
		return spannable;
	}

	public static SpannableString createImageSpannable(Context context, int resId, String text) {
		if (TextUtils.isEmpty(text)) {
			return null;
		} else {
			Drawable d = context.getResources().getDrawable(resId);
			// Scales the drawable to two thirds of its intrinsic size, e.g. 48x48 becomes 32x32.
			// The span covers the full text, so the text shows as one image.
			d.setBounds(0, 0, d.getIntrinsicWidth() * 2 / 3, d.getIntrinsicHeight() * 2 / 3);
			ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
			SpannableString spannable = new SpannableString(text);
			spannable.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			return spannable;
		}
	}

	/**
	 * 将文本中匹配到的表情替换为图片span
	 * 
	 * @param context
	 * @param spannable
	 * @param emotionPatten
	 * @param addedTextLength
	 * @throws Exception
	 */
	private void replaceEmoticons(Context context, SpannableString spannable, Pattern emotionPatten,
									 int addedTextLength) throws Exception {
		Matcher matcher = emotionPatten.matcher(spannable);
		// Each pass of the outer loop resumes find() after the previous match and sets at most one
		// span before breaking. Tags with no map entry or no drawable are skipped within the same
		// pass.
		for (int i = 0; i < spannable.length(); i++) {
			while (matcher.find()) {
				String emotionName = matcher.group();

				int start = matcher.start();
				if (start < 0) {
					continue;
				}
				int end = start + emotionName.length();
				String emotionResName = resourceMap.get(emotionName);
				if (TextUtils.isEmpty(emotionResName)) {
					continue;
				}
				int resId = context.getResources().getIdentifier(emotionResName, "drawable", context.getPackageName());
				if (resId != 0) {
					Drawable d = context.getResources().getDrawable(resId);

					// Both sides use two thirds of the intrinsic width, so a drawable 60 pixels
					// wide is drawn at 40x40.
					d.setBounds(0, 0, d.getIntrinsicWidth() * 2 / 3, d.getIntrinsicWidth() * 2 / 3);

					ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);

					// The span changes only how the text is drawn, not the text itself, so the
					// matcher's offsets stay valid. INCLUSIVE_EXCLUSIVE lets text inserted at the
					// span's start join it.
					spannable.setSpan(span, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

					break;
				}
			}

		}
	}

	/**
	 * 加载表情
	 * 
	 * @param context
	 */
	public final void loadFaces(Context context) {
		List<String> emotions = EmojiAssets.readEmojiList(context);
		pages.clear();
		if (emotions != null) {
			try {
				for (String emotiStr : emotions) {
					String[] infos = emotiStr.split(",");
					// Each entry reads "file.ext,tag": the extension is cut at the last dot, and
					// the tag maps to the remaining name. An entry without a comma or a dot
					// throws, and the catch ends loading.
					String faceName = infos[0].substring(0, infos[0].lastIndexOf("."));
					resourceMap.put(infos[1], faceName);
					int id = context.getResources().getIdentifier(faceName, "drawable", context.getPackageName());
					if (id != 0) {
						FaceItem fcItem = new FaceItem();
						fcItem.setId(id);
						fcItem.setCharacter(infos[1]);
						fcItem.setFaceName(faceName);
						faces.add(fcItem);
					}
				}
				// Builds pageCount pages; the last page runs to totalFaces, clamped to the faces
				// loaded. With 156 faces, page 7 covers 140 to 156: 16 faces, then 4 blank
				// FaceItems, then the delete button. If faces holds fewer than startIndex entries,
				// subList throws and the catch keeps only the earlier pages.
				for (int i = 0; i < pageCount; i++) {
					List<List<FaceItem>> items = pages;
					int startIndex = i * pageSize;
					int endIndex = 0;
					endIndex = i == pageCount - 1 ? totalFaces : startIndex + pageSize;
					if (endIndex > faces.size()) {
						endIndex = faces.size();
					}
					List<FaceItem> list = new ArrayList<FaceItem>();
					list.addAll(faces.subList(startIndex, endIndex));

					if (list.size() < pageSize) {
						for (int j = list.size(); j < pageSize; j++) {
							FaceItem item = new FaceItem();
							list.add(item);
						}
					}
					// With these constants, padding always brings a page to exactly pageSize, so
					// each page ends with the delete button.
					if (list.size() == pageSize) {
						FaceItem item = new FaceItem();
						item.setId(R.drawable.btn_msg_facedelete_selector);
						list.add(item);
					}
					items.add(list);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}// end if
	}
}
