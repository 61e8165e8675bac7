/*
 * Fetches fee orders through MyHttp.getServerInfo and maps the "result" array to Costorder objects
 * with Gson. Returns null when the reply is "false" or its JSON cannot be read.
 */
package com.prirerel.shipnavigation.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirerel.shipnavigation.entity.Costorder;
import com.prirerel.shipnavigation.utils.MyHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayInfoService {

	/**
	 * 从服务器获取费用订单
	 * @param url
	 * @return
	 */
	public static ArrayList<Costorder> getOrder(String url){
		String resultJson = null;
		try {
			resultJson = MyHttp.getServerInfo(url);
			JSONObject jsonObject = new JSONObject(resultJson);
			if (!"false".equals(jsonObject.getString("result"))) {
				ArrayList<Costorder> paylist=new ArrayList<Costorder>();
				Gson gson = new Gson();
				// Only JSONException is caught here; a Gson parse failure is a runtime exception
				// and propagates out of this method.
				paylist = gson.fromJson(jsonObject.getString("result"),
						new TypeToken<List<Costorder>>() {
						}.getType());
				return paylist;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
