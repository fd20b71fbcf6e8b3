package com.veldania.priritor.net;

import android.content.res.Resources;

import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;

/**
 * The server's addresses. The string resource priritor_interface_env picks the environment
 * (0 test, 1 pre-online, 2 online) and priritor_server_host is the one host every address of
 * the app's API is built on.
 */
public class UrlConfig {
	public static final int ENV_TEST = 0;
	public static final int ENV_PRE_ONLINE = 1;
	public static final int ENV_ONLINE = 2;

	public static final int ENV;
	public static final String HOST;

	public static final String getGuideRecommandSRP;
	public static final String getFirstLoginSubscribe;
	public static final String getGuideImage;
	public static final String specialRecommendList;
	public static final String addFriendBackground;
	public static final String orderDetail;

	static {
		Resources resources = MainApplication.getInstance().getResources();
		ENV = Integer.parseInt(resources.getString(R.string.priritor_interface_env));
		HOST = resources.getString(R.string.priritor_server_host);
		getGuideRecommandSRP = HOST + "guide/recommend.srp.groovy";
		getFirstLoginSubscribe = HOST + "guide/first.login.subscribe.groovy";
		getGuideImage = HOST + "guide/guide.image.groovy";
		specialRecommendList = HOST + "special/recommend.list.groovy";
		addFriendBackground = HOST + "friend/add.background.groovy";
		orderDetail = HOST + "pay/orderDetail";
	}

	/** Green China pages: a policy's detail (?policyId=) and the people found for a name (?person=). */
	public static final String GC_getPolicyInfo = HOST + "lszg/policy.info.html";
	public static final String GC_personlist = HOST + "lszg/person.list.html";
	/** The search page of a person's page (?k=keyword) and the host of the live share pages. */
	public static final String S_CURRENT_PAGE = HOST + "search/current.html";
	public static final String HOST_LIVE_SHARE = HOST;
	/** The page where a drink promotion is exchanged (?version=). */
	public static final String youbaoDuihuan = HOST + "youbao/duihuan.html";

	/** The host of the fan-community pages (a person's detail: user/detail?USERID=&tag=). */
	public static String getChaoJiHongLian() {
		return HOST;
	}

	/** The short-video host, and the share page of a video (query follows). */
	public static final String HOST_TORDATIX = HOST;
	public static final String shareVideoUrl = HOST + "video/share?";

	/** The address on the one host: a host that the code names is replaced by HOST, the path kept. */
	public static String toServer(String url) {
		int scheme = url.indexOf("://");
		if (scheme < 0) {
			return url;
		}
		int path = url.indexOf('/', scheme + 3);
		return HOST + (path < 0 ? "" : url.substring(path + 1));
	}

	public static boolean isTest() {
		return ENV == ENV_TEST;
	}

	/** 1 when push runs against the test environment. */
	public static int getPUSH_TEST() {
		return isTest() ? 1 : 0;
	}

	public static String getCloudingHost() {
		return HOST;
	}

	public static String getHuiaiHost() {
		return HOST;
	}

	public static String getShareToFirend() {
		return HOST;
	}

	public static String getGCTVApiHost() {
		return HOST;
	}

	public static String getUserLevelHost() {
		return HOST + "user/level.groovy";
	}
}
