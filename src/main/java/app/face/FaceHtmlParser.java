/*
 * Turns text containing bracketed emoji tags such as "[smile]" into HTML, where each known tag
 * becomes an img tag holding its drawable resource id. loadFaces must run first: it reads the
 * emoji list from EmojiAssets, fills the tag-to-drawable-name map that toHtml relies on, and
 * builds pages of FaceItems for an emoji picker. Tags with no map entry or no matching drawable
 * stay as plain text. getInstance lazily creates the single shared instance.
 */
package app.face;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.veldania.priritor.R;
import app.emoji.EmojiAssets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * 类说明： 转换字符串表情到html
 * </p>
 */
public final class FaceHtmlParser {

	/**
	 * Maps tag text, e.g. "[smile]", to a drawable name without extension; loadFaces fills it and
	 * replaceWithImgTags reads it.
	 */
	private HashMap<String, String> resourceMap;

	private static FaceHtmlParser instance;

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
	 * 总共表情数， 静态表情总共有134个
	 */
	private final int totalFaces = 134;

	/**
	 * 总共多少页
	 */
	private final int pageCount = 7;

	/**
	 * 单例构造函数
	 */
	private FaceHtmlParser() {

		resourceMap = new HashMap<String, String>();
		faces = new ArrayList<FaceItem>();
		pages = new ArrayList<List<FaceItem>>();
	}

	public static FaceHtmlParser getInstance() {
		if (instance == null) {
			instance = new FaceHtmlParser();
		}
		return instance;
	}

	/**
	 * 将表情描述转换为带img标签的html
	 * @param context
	 *            上下文
	 * @param faceDescription
	 *            表情描述
	 * @return html字符串
	 */
	public final String toHtml(Context context, String faceDescription) throws Exception {
		SpannableString spannable = null;

		if (faceDescription != null)
			spannable = new SpannableString(faceDescription);
		// Matches a '[' followed by one or more non-']' characters and a ']', so "a[smile]b"
		// yields "[smile]"; an unclosed '[' never matches.
		Pattern emotionPatten = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);

		String html = replaceWithImgTags(context, spannable, emotionPatten, 0);
		return html;
	}

	/**
	 * 将文本中匹配到的表情替换为img标签
	 * 
	 * @param context
	 * @param spannable
	 * @param emotionPatten
	 * @param addedTextLength
	 * @return
	 * @throws Exception
	 */
	private String replaceWithImgTags(Context context, SpannableString spannable, Pattern emotionPatten, int addedTextLength) throws Exception {
		Matcher matcher = emotionPatten.matcher(spannable);
		StringBuffer htmlBuffer = new StringBuffer();
		// Each pass of the outer loop resumes find() after the previous match and replaces at most
		// one known tag before breaking. Unknown tags are skipped within the same pass, and
		// appendTail copies the remaining text once the loop ends.
		for (int i = 0; i < spannable.length(); i++) {
			while (matcher.find()) {
				String emotionName = matcher.group();

				int start = matcher.start();
				if (start < 0) {
					continue;
				}
				String emotionResName = resourceMap.get(emotionName);
				if (TextUtils.isEmpty(emotionResName)) {
					continue;
				}
				// getIdentifier returns 0 when the app package has no drawable of that name, which
				// leaves the tag as text.
				int resId = context.getResources().getIdentifier(emotionResName, "drawable", context.getPackageName());
				if (resId == 0) {
					continue;
				} else {
					StringBuffer strBufferTemp = new StringBuffer();
					strBufferTemp.append("<img src=\"" + resId + "\"/>");
					// appendReplacement copies the text between the previous match and this one,
					// then the img tag; e.g. "hi[smile]" with id 123 gives "hi<img src="123"/>".
					matcher.appendReplacement(htmlBuffer, strBufferTemp.toString());
					break;
				}
			}
		}
		matcher.appendTail(htmlBuffer);
		return htmlBuffer.toString();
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
					// Each entry reads "file.ext,tag", e.g. "face_01.png,[smile]" gives faceName
					// "face_01" and maps "[smile]" to it. The map entry is kept even when no
					// drawable is found. An entry without a comma or a dot throws, and the catch
					// ends loading.
					String[] infos = emotiStr.split(",");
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
				// Builds pageCount pages of pageSize faces; the last page runs to totalFaces,
				// clamped to the faces loaded. With 134 faces, page 6 covers 120 to 134: 14 faces,
				// then 6 blank FaceItems, then the delete button as entry 21.
				for (int i = 0; i < pageCount; i++) {
					List<List<FaceItem>> items = pages;
					int startIndex = i * pageSize;
					int endIndex = 0;
					endIndex = i == pageCount - 1 ? totalFaces : startIndex + pageSize;

					// If faces holds fewer than startIndex entries, subList throws and the catch
					// keeps only the pages built so far.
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
					// After padding, every page holds exactly pageSize items, so each page ends
					// with the delete button.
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
