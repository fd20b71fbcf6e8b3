// Stand-in for the Weibo SDK: WeiboMultiMessage, one post made of a text and a picture.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
}
