package app.callback2;

/**
 * 普通的结果回调
 *
 */
public interface ResultCallback
{
    /**
     * 结果回调
     *
     * @param ok  {@code true} 表示成功
     * @param msg 消息
     */
    void onResult(boolean ok, String msg);
}
