// Stand-in for the WeChat SDK: ConstantsAPI, the numbers of the commands WeChat answers.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
	int COMMAND_PAY_BY_WX = 5;
}
