package app.guide;

/**
 * 请求回调接口
 */
public interface HttpCallback {
	/**
	 * 请求开始时调用
	 */
	public void onHttpStart(RequestInfo requetInfo);

	/**
	 * 请求错误时候调用
	 */
	public void onHttpError(RequestInfo requetInfo);

	/**
	 * 请求返回数据调用（返回数据）
	 */
	public void onHttpResponse(RequestInfo requetInfo);

}
