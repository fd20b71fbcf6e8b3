// Stand-in for the Yixin SDK: SendMessageToYX, the request that sends a message to a Yixin chat.
package im.yixin.sdk.api;

public class SendMessageToYX {
	public static class Req {
		public YXMessage message;
	}
}
