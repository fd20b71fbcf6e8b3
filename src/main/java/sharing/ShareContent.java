package sharing;

import android.graphics.Bitmap;

/**
 * What one share sends out: a title, a text, the link and its picture (as a bitmap, which may be
 * null, and as an image URL).
 */
public class ShareContent {
	private String title;
	private String url;
	private Bitmap bitmap;
	private String content;
	private String imageUrl;
	private String shareUrl;
	private String subtitle;
	private String keyword;

	public ShareContent(String title, String url, Bitmap bitmap, String content, String imageUrl) {
		this.title = title;
		this.url = url;
		this.bitmap = bitmap;
		this.content = content;
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
