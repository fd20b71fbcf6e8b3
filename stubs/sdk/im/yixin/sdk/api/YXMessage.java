// Stand-in for the Yixin SDK: YXMessage, a shared message with title, description, thumb and data.
package im.yixin.sdk.api;

import android.graphics.Bitmap;

public class YXMessage {
	public String title;
	public String description;
	public Bitmap thumbImage;
	public YXWebPageMessageData messageData;

	public YXMessage(YXWebPageMessageData messageData) {
		this.messageData = messageData;
	}

	public void setThumbImage(Bitmap thumb) {
		thumbImage = thumb;
	}
}
