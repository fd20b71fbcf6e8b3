/*
 * Integer codes for the community pages, on top of the shared invoke constants base.
 */
package com.veldania.priritor.module.constants;

public class CommunityJSInvokeConstants extends JSInvokeConstants{
	//我加入的圈子
    public static final int COMMUNITY_MY_CIRCLE_LIST = 1;
    //兴趣圈
    public static final int COMMUNITY_INTEREST_PAGE = 2;
}
