/*
 * Fetches goods type names with a GET and collects the "names" field of each "result" element into
 * a shared static list.
 */
package com.prirerel.shipnavigation.net;

import com.prirerel.shipnavigation.utils.MyHttp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsTypeService {

	/**
	 * Shared across calls and replaced only by a parsed reply that is not "false". Otherwise
	 * getGoodsType returns an earlier call's list, or null before any success.
	 */
	public static ArrayList<String> list = null;
	/**
	 * 从服务器获取货物类型
	 * @param httpurl
	 * @return
	 */
	public static ArrayList<String> getGoodsType(String httpurl){
		String resultJson = MyHttp.doGet(httpurl);
		try {
			JSONObject object=new JSONObject(resultJson);
			if(!"false".equals(object.getString("result"))){
				list=new ArrayList<>();
				String goodsType=object.getString("result");
				// result is read as text and then parsed again as a JSONArray.
				JSONArray jsonArray=new JSONArray(goodsType);
				for(int i=0;i<jsonArray.length();i++){
					JSONObject jsonObject=jsonArray.getJSONObject(i);
					String name=jsonObject.getString("names");
					list.add(name);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
}
