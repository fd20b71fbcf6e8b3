// Stand-in for the Yixin SDK: YXWebPageMessageData, a web page link as a message's data.
package im.yixin.sdk.api;

public class YXWebPageMessageData {
	public String webPageUrl;

	public YXWebPageMessageData(String url) {
		webPageUrl = url;
	}
}
