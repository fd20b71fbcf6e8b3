package app.notify;

/**
 * <p>
 * 类说明： 消息变化回调
 * </p>
 */
public interface MessageChangeListener {

	/**
	 * 消息数据修改通知接口
	 * 
	 * @param newMessage
	 */
	public void msgNotifyChange(boolean newMessage);
}
