/*
 * Fixed lookup tables that turn numeric result codes of post operations into Chinese message text.
 * The operations are pin to top, mark as featured, delete, the undo of the first two, and push.
 * Each table is filled once in its static block and read through a matching getter. A getter
 * returns null for any code its table lacks.
 */
package app.support;

import java.util.HashMap;
import java.util.Map;

/**
 * 帖子状态信息集合
 */
public final class StatusMessages {

	public static Map<Integer, String> topResults;
	static{
		topResults = new HashMap<Integer, String>();
		// Codes 0 to 3 mean failure, success, no permission and post not found. Code 5 says at
		// most three posts can be pinned. Code 4 has no entry, so getTopMessage(4) returns null.
		topResults.put(0, "置顶失败");
		topResults.put(1, "置顶成功");
		topResults.put(2, "您没有权限");
		topResults.put(3, "帖子不存在");
		topResults.put(5, "最多置顶3篇");
	}
	
	public static Map<Integer, String> essenceResults;
	static{
		essenceResults = new HashMap<Integer, String>();
		essenceResults.put(0, "加精失败");
		essenceResults.put(1, "加精成功");
		essenceResults.put(2, "您没有权限");
		essenceResults.put(3, "帖子不存在");
	}
	
	public static Map<Integer, String> deleteResults;
	static{
		deleteResults = new HashMap<Integer, String>();
		deleteResults.put(0, "删除失败");
		deleteResults.put(1, "删除成功");
		deleteResults.put(2, "您没有权限");
		deleteResults.put(3, "帖子不存在");
	}
	public static Map<Integer,String> cancelEssenceResults;
	static{
		cancelEssenceResults = new HashMap<Integer, String>();
		cancelEssenceResults.put(0, "取消加精失败");
		cancelEssenceResults.put(1, "取消加精成功");
		cancelEssenceResults.put(2, "您没有权限");
		cancelEssenceResults.put(3, "帖子不存在");
	}
	public static Map<Integer,String> cancelTopResults;
	static{
		cancelTopResults = new HashMap<Integer, String>();
		cancelTopResults.put(0, "取消置顶失败");
		cancelTopResults.put(1, "取消置顶成功");
		cancelTopResults.put(2, "您没有权限");
		cancelTopResults.put(3, "帖子不存在");
	}
	
	public static Map<Integer,String> pushResults;
	static{
		pushResults = new HashMap<Integer, String>();
		// Push codes follow their own scheme: 200 means success, 501 means the action was not by
		// the circle owner, and both 502 and 503 mean the daily push limit was exceeded.
		pushResults.put(502,"您已超过每日推送最大条数限制");
		pushResults.put(503,"您已超过每日推送最大条数限制");
		pushResults.put(200, "消息推送成功");
		pushResults.put(501, "非圈主操作");
	}
	
	/**
	 * A null key returns null, because none of the tables holds a null key.
	 */
	public static String getTopMessage(Integer key){
		return topResults.get(key);
	}
	public static String getEssenceMessage(Integer key){
		return essenceResults.get(key);
	}
	public static String getDeleteMessage(Integer key){
		return deleteResults.get(key);
	}
	
	public static String getCancelEssenceMessage(Integer key){
		return cancelEssenceResults.get(key);
	}
	public static String getCancelTopMessage(Integer key){
		return cancelTopResults.get(key);
	}
	public static String getPushMessage(Integer key){
		return pushResults.get(key);
	}
}
