/*
 * A single shared instance loads the emoji asset list and serves both grid pages and in-text
 * replacement. loadEmojis must run first. It maps each character text to a drawable name in
 * emojiNames, and it keeps entries whose drawable exists in emojiList. It then cuts them into
 * pageCount pages of pageSize items, padded with blanks and ended by a delete item.
 * replaceWithEmoji then looks up bracketed tokens in emojiNames and draws matching drawables over
 * them as ImageSpans.
 */
package app.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.veldania.priritor.live.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：表情管理
 */
public final class EmojiManager {

    private static EmojiManager instance;
    private int pageSize = 20;// 每页的表情数量
    /**
     * Maps character text to drawable name; loadEmojis also adds names that have no drawable.
     */
    private HashMap<String, String> emojiNames = new HashMap<String, String>();

    private List<EmojiItem> emojiList = new ArrayList<EmojiItem>();
    public List<List<EmojiItem>> pages = new ArrayList<List<EmojiItem>>();

    /**
     * Caps the last page: with pageSize 20 and pageCount 8 it spans indices 140 to 156, so it
     * holds at most 16 emojis.
     */
    private final int maxEmojis = 156;
    private final int pageCount = 8;

    private EmojiManager() {
    }

    public final static EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    /**
     * 检查文本
     *
     * @param context     上下文
     * @param text        文本内容
     * @return Spannable
     */
    public final SpannableString replaceWithEmoji(final Context context, final String text) {
        // For null text, value stays null; the exception that addImageSpans then throws is caught,
        // and null is returned.
        SpannableString value = null;
        if (text != null) {
            value = new SpannableString(text);
        }

        // Matches '[' followed by one or more characters other than ']' and then ']'.
        Pattern sinaPatten = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            addImageSpans(context, value, sinaPatten, 0);
        } catch (Exception ex) {}
        return value;
    }

    private void addImageSpans(final Context context, final SpannableString value, final Pattern expressionPattern, final int index) throws Exception {

        Matcher faceMatcher = expressionPattern.matcher(value);

        // Each outer pass calls find on the same matcher and stops after one span, so at most
        // value.length() spans are added in all.
        for (int charAt = 0; charAt < value.length(); charAt++) {

            while (faceMatcher.find()) {
                String faceCharacter = faceMatcher.group();
                // Tokens that start before index are skipped; replaceWithEmoji passes 0, so none
                // are skipped.
                if (faceMatcher.start() < index) {
                    continue;
                }
                // Tokens not found in emojiNames stay plain text.
                String faceName = emojiNames.get(faceCharacter);
                if (TextUtils.isEmpty(faceName)) {
                    continue;
                }

                int resourceId = context.getResources().getIdentifier(faceName, "drawable", context.getPackageName());
                if (resourceId == 0) {
                    continue;
                }

                int spanEndAt = faceMatcher.start() + faceCharacter.length();

                Drawable drawable = context.getResources().getDrawable(resourceId);
                // Uses two thirds of the intrinsic width for both sides; a 60 px wide drawable
                // gets a 40x40 box.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicWidth() * 2 / 3);
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                value.setSpan(span, faceMatcher.start(), spanEndAt, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            }
        }
    }

    public final void loadEmojis(final Context context) {
        List<String> lines = EmojiAssets.readEmojiList(context);
        // Only pages is reset here; emojiList and emojiNames keep entries from earlier calls.
        pages.clear();
        if (lines != null) {
            try {
                for (String line : lines) {
                    String[] data = line.split(",");
                    // Each line must read 'file.ext,character'. The text after the last dot is
                    // dropped, so 'a_1.png,[x]' gives a_1. A line without a comma or dot throws,
                    // and the catch ends loading.
                    String faceName = data[0].substring(0, data[0].lastIndexOf("."));
                    // Recorded before the drawable check, so text replacement looks up names even
                    // when no grid item is made.
                    emojiNames.put(data[1], faceName);
                    int emojiId = context.getResources().getIdentifier(faceName, "drawable", context.getPackageName());
                    if (emojiId == 0) {
                        continue;
                    }
                    EmojiItem emoji = new EmojiItem();
                    emoji.setId(emojiId);
                    emoji.setCharacter(data[1]);
                    emoji.setFaceName(faceName);
                    emojiList.add(emoji);
                }
                /**
                 * 加载本地表情
                 */
                for (int i = 0; i < pageCount; i++) {
                    List<List<EmojiItem>> page = pages;
                    /**
                     * 加载每一页上的表情
                     */
                    int from = i * pageSize;
                    // Page i covers emojiList from i*20 to i*20+20, so page 2 covers 40 to 60.
                    int to = i * pageSize + pageSize;
                    if (i == (pageCount - 1)) {
                        to = maxEmojis;
                    }
                    if (to > emojiList.size()) {
                        // Clipped so a short list ends the page early.
                        to = emojiList.size();
                    }
                    List<EmojiItem> pageData = new ArrayList<EmojiItem>();
                    // If from is past emojiList.size(), subList throws and only the pages built so
                    // far remain.
                    pageData.addAll(emojiList.subList(from, to));
                    // Pads with blank items (id 0, no character) to fill the page to 20.
                    if (pageData.size() < pageSize) {
                        for (int k = pageData.size(); k < pageSize; k++) {
                            EmojiItem obj = new EmojiItem();
                            pageData.add(obj);
                        }
                    }
                    // Always true after padding, so every page ends with a delete item as its 21st
                    // entry.
                    if (pageData.size() == pageSize) {
                        EmojiItem del = new EmojiItem();
                        del.setId(R.drawable.btn_live_msg_facedelete_selector);
                        pageData.add(del);
                    }
                    page.add(pageData);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
