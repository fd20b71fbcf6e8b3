package com.veldania.priritor.module.listmodule;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads a feed row as the bean its view type needs, keeping the JSON it came from.
 */
public class BaseListDataAdapter implements JsonDeserializer<BaseListData> {
	private static final Gson GSON = new Gson();

	@Override
	public BaseListData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		BaseListData data = GSON.fromJson(json, DefaultItemBean.class);
		data.setJsonResource(json.toString());
		return data;
	}
}
