package pinyin;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * Chinese names in pinyin (without tones or spaces) for sorting and searching contacts; other
 * text stays as it is.
 */
public final class PinyinUtils {
	private static Transliterator transliterator;

	private PinyinUtils() {
	}

	/** The text in pinyin, "" for null; the system transliterates from Android 10 on, before that the text is kept. */
	public static synchronized String getPinyin(String text) {
		if (text == null) {
			return "";
		}
		if (Build.VERSION.SDK_INT < 29) {
			return text;
		}
		if (transliterator == null) {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		return transliterator.transliterate(text).replace(" ", "");
	}
}
