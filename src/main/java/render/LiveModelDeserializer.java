/*
 * Gson deserializer that turns one list-entry JSON object into the BaseDelegatedMod subclass
 * chosen by its integer viewType field, handing field mapping to a plain Gson instance. Some
 * viewTypes share a class (10000 and 10008, 10004 and 10006), any unlisted value yields null, and
 * each created model receives the raw JSON text through setmJson.
 */
package render;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.DumpDataInfo;
import com.veldania.priritor.live.model.ForecastInfo;
import com.veldania.priritor.live.model.LiveDoubleInfo;
import com.veldania.priritor.live.model.LiveForshow;
import com.veldania.priritor.live.model.LiveListInfo;
import com.veldania.priritor.live.model.LiveSearchResultInfo;
import com.veldania.priritor.live.model.LiveSeries;
import com.veldania.priritor.live.model.LiveStatInfo;
import com.veldania.priritor.live.model.RollImgList;

import java.lang.reflect.Type;

/**
 * 基础data的解析类
 */
public final class LiveModelDeserializer implements JsonDeserializer {
	
	@Override
	public final Object deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		JsonObject jsonObject = json.getAsJsonObject();
		// A missing viewType field makes get return null and this call throw; a non-object element
		// already fails in getAsJsonObject.
		int viewType = jsonObject.get("viewType").getAsInt();
		
		BaseDelegatedMod model = null;
		//预告直播的转化
		if (viewType == 10001) {
			// The inner Gson has no adapters registered, so it maps fields directly without
			// calling back into this deserializer.
			model  = gson.fromJson(json, ForecastInfo.class);
		}
		//直播的转化
		else if (viewType == 10000) {
			model = gson.fromJson(json, LiveListInfo.class);
		}
		//回顾直播的转化
		else if (viewType == 10002) {
			model = gson.fromJson(json, LiveForshow.class);
		}
		//系列直播的转化
		else if(viewType == 10003) {
			model = gson.fromJson(json, LiveSeries.class);
		}
		//直播统计的转化
		else if(viewType == 10004) {
			model = gson.fromJson(json, LiveStatInfo.class);
		}
		//总的Rollimg转化
		else if(viewType == 20000) {
			model = gson.fromJson(json, RollImgList.class);
		}
		else if (viewType == 10005) {
			model = gson.fromJson(json, LiveSearchResultInfo.class);
		}
		//双直播的转换
		else if (viewType == 10007) {
			model = gson.fromJson(json, LiveDoubleInfo.class);
		}
		//置顶相关的串联->转成直播统计的
		else if (viewType == 10006) {
			model = gson.fromJson(json, LiveStatInfo.class);
		}
		//viewType为0时转成占位数据
		else if (viewType == 0) {
			model = gson.fromJson(json, DumpDataInfo.class);
		}
		// 直播外链，同直播类型列表
		else if (viewType == 10008) {
			model = gson.fromJson(json, LiveListInfo.class);
		}
		if (model != null) {
			model.setmJson(json.toString());
		}
		return model;
	}
	
	/**
	 * Initialized when the deserializer is constructed, before any deserialize call uses it.
	 */
	private Gson gson = new Gson();
}
