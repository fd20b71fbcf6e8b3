/*
 * Builds the app's server endpoint URLs once, when the class loads. A static block reads an
 * environment index from a string resource, takes the base host from getHost, and appends fixed
 * paths to it. Several of the results are format templates whose %n$ placeholders callers fill in
 * with String.format. The registration and password URLs use the host of the networking module's
 * own UrlConfig.
 */
package com.veldania.juli.config;

import android.app.Activity;

import com.veldania.juli.application.JuliInit;

public class UrlConfig extends Activity {

    public static final int ZMALL_TEST = 0;
    public static final int ZMALL_PRE_ONLINE = 1;
    public static final int ZMALL_ONLINE = 2;
    /**
     * Environment index checked against the three constants above. It stays 0 if the resource
     * lookup below fails.
     */
    public static int ZMALL_SERVICE = 0;


    public static String HOST;
    public static String PRIRITOR_HOST;
    public static String ZMALL_LOGIN_HOST;

    public static final String AD_SHOW;
    public static final String AD_CLICK;
    public static final String OPEN_APP;
    public static final String CLOSE_APP;
    public static final String AD_GET;
    public static final String AD_DOWNLOAD;
    public static final String AD_FLUSH;
    public static final String AD_Switch;
    public static final String API_HOST;
    public static final String H5_HOST;

    public static final String SHOP_SHELF;

    public static final String H5_COMMODITY_DETAIL;//云定位商品详情页
    public static final String H5_WULIU_QUERY;//云定位物流详情页
    public static final String H5_LIMIT_TIME_BUY;//限时购详情页

    public static final String H5_LIMITTIMEBUYING_COMMIT;//限时购提交订单页

    public static final String PRIRITOR_REGISTERED_COMMIT;//注册协议
    public static final String PRIRITOR_FIND_PASSWORD;//找回密码

    public static final String MONITOR_DATA = "http://monitor.example/adapi/init";

    public static void setHOST(int i) {


    }

    static {
        try {
            // JuliInit.context must be set before this class is first used. A missing resource, a
            // null context or non-numeric text is caught and only printed, so loading goes on.
            ZMALL_SERVICE = Integer.parseInt(JuliInit.context.getResources().getString(JuliInit.context.getResources().getIdentifier("priritor_interface_env", "string", JuliInit.context.getPackageName())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // HOST must be assigned before the lines below, since every endpoint is built from it.
        // H5_HOST must likewise come before the H5 templates.
        HOST = getHost();
        AD_SHOW = HOST + "report/adShow";//广告展示打点
        AD_CLICK = HOST + "report/adClick";//广告点击打点
        OPEN_APP = HOST + "report/openApp";//启动APP
        CLOSE_APP = HOST + "report/closeApp";//关闭APP
        AD_GET = HOST + "advertising/adget";//获取广告列表
        AD_DOWNLOAD = HOST + "report/adDownload";//广告下载打点
        AD_FLUSH = HOST + "advertising/adFlush";//广告列表刷新
        AD_Switch = HOST + "async/adSwitch";//广告开关
        API_HOST = HOST + "ptmall//api/";
        H5_HOST = HOST + "/ptmall//page/";

        SHOP_SHELF = HOST + "ptmall/yuemall/api/shelf/";

        H5_COMMODITY_DETAIL = H5_HOST + "goods/%1$s";
        H5_WULIU_QUERY = H5_HOST + "/user/order/%1$s/express";
        // Integer placeholder: String.format(H5_LIMIT_TIME_BUY, 42) yields a URL ending in
        // goods/scarebuy/42.
        H5_LIMIT_TIME_BUY = H5_HOST + "/goods/scarebuy/%1$d";

        H5_LIMITTIMEBUYING_COMMIT = H5_HOST + "user/scarebuy/check?skuId=%1$s&num=%2$d"; //限时购提交订单

        PRIRITOR_HOST = com.veldania.priritor.net.UrlConfig.HOST;
        // Five positional string placeholders, filled in order: account, nick, type, validate,
        // imei.
        PRIRITOR_REGISTERED_COMMIT = PRIRITOR_HOST + "d3api2/user/register3.1.groovy?account=%1$s&nick=%2$s&type=%3$s&validate=%4$s&imei=%5$s";//注册
        PRIRITOR_FIND_PASSWORD = PRIRITOR_HOST + "d3api2/user/updatePwd.groovy?vc=1&mobile=%1$s&verifyNum=%2$s&pwd=%3$s&eventType=2";
    }


    /**
     * Returns the networking module's HOST, so HOST and PRIRITOR_HOST end up with the same base.
     */
    public static String getHost() {
        String host = "";
        switch (ZMALL_SERVICE) {
            case ZMALL_TEST:
                host = "http://api-test.example/";
                break;
            case ZMALL_PRE_ONLINE:
                host = "http://api.example/";
                break;
            case ZMALL_ONLINE:
                host = "https://api.example/";
                break;
            default:
                host = "https://api.example/";
                break;
        }
        return com.veldania.priritor.net.UrlConfig.HOST;
    }
}
