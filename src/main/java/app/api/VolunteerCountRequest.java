/*
 * Fetches volunteer activity counts from a host chosen by the interface environment setting. The
 * test environment has its own address, pre-online and online share one, and any other value gives
 * an empty URL. The constructor also builds a Gson with a BaseListData adapter and sets option 1
 * to false. The JSON reply is wrapped in an HttpResponse.
 */
package app.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.R;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.BaseListDataAdapter;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;

import app.config.EnvConfig;
import app.guide.BaseRequest;
import app.guide.HttpCallback;
import app.guide.HttpRequest;

/**
 * 统计义工参加活动数
 */
public final class VolunteerCountRequest extends BaseRequest {
	public boolean cancelable;
	public String url;
	public Gson gson;

    public VolunteerCountRequest(int id, HttpCallback response) {
        super(220007, response);
        // A non-numeric environment string makes parseInt throw NumberFormatException inside the
        // constructor.
        int intValue = Integer.parseInt(EnvConfig.getString(R.string.priritor_interface_env));
        switch (intValue) {
        case UrlConfig.ENV_TEST:
            url = "http://volunteer-test.example/volunteer/volunteercnts";
            break;
        case UrlConfig.ENV_PRE_ONLINE:
        // The pre-online case has no break, so it falls through to the online address.
        case UrlConfig.ENV_ONLINE:
            url = "http://volunteer.example/volunteer/volunteercnts";
            break;
        default:
            url = "";
            break;
        }
        //GsonBuilder 注册自定义对象的  TypeAdapter
        GsonBuilder gsonBuilder=new GsonBuilder();
        gsonBuilder.registerTypeAdapter(BaseListData.class,  
                new BaseListDataAdapter());
        gson=gsonBuilder.create(); 
        // This is set in the constructor, so option 1 is already false before any caller touches
        // the request.
        setOption(1, false);
    }

    /**
     * 返回app端的具体请求地址
     *
     * @return
     */
    @Override
    public final String getUrl() {
        return url;
    }
    
    @Override
    public final boolean isCancelable() {
    	return cancelable;
    }
    
    @Override
    public final Object parseResponse(HttpRequest requet, String res)
    		throws Exception {
    	if (res == null)
            throw new Exception("response is null");

        JsonParser parser = new JsonParser();
        JsonObject json = (JsonObject) parser.parse(res);
        HttpResponse response = new HttpResponse(json);
        return response;
    }
}
