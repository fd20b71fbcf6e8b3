// Stand-in for the WeChat SDK: BaseResp, WeChat's answer to a request: its command and error code.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	/** The error codes WeChat answers with. */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_COMM = -1;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String errStr;

	/** The command answered (ConstantsAPI). */
	public abstract int getType();
}
