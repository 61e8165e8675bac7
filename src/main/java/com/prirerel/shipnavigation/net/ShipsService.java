/*
 * Wraps the ship lookup endpoints. Each method sends a GET, or a POST for one overload, reads the
 * "result" field of the JSON reply and maps it to entities with Gson. Static info comes back as a
 * list, dynamic info as a one-element list, and additional and Chinese info as single objects.
 * Failures yield null, except that getCnInfo returns a new ShipCnInfo for an empty result array.
 */
package com.prirerel.shipnavigation.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirerel.shipnavigation.entity.ShipCnInfo;
import com.prirerel.shipnavigation.entity.Shipaddition;
import com.prirerel.shipnavigation.entity.ShipsDynamic;
import com.prirerel.shipnavigation.entity.ShipsStatic;
import com.prirerel.shipnavigation.utils.MyHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ShipsService {
	/**
	 * 根据输入关键字获取该船相关静态信息集合
	 * @param httpurl:查询地址
	 * @return ArrayList<ShipsStatic>
	 */
	public static ArrayList<ShipsStatic> getShipStatic(String httpurl){
		ArrayList<ShipsStatic> shipList = null;
		try {
			String jsonString = MyHttp.doGet(httpurl);
			JSONObject jsonObject = new JSONObject(jsonString);
			Gson gson = new Gson();
			// There is no "false" check here. A result that is not a JSON array makes Gson throw,
			// which is caught and leaves shipList null.
			shipList = gson.fromJson(jsonObject.getString("result"), new TypeToken<List<ShipsStatic>>(){}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shipList;
	}
	/**
	 * 根据输入关键字获取该船相关静态信息集合(POST)
	 * @param httpurl:查询地址
	 * @param myParams:查询参数集合
	 * @return ArrayList<ShipsStatic>
	 */
	public static ArrayList<ShipsStatic> getShipStatic(String httpurl, HashMap<String, String> myParams){
		ArrayList<ShipsStatic> shipList = null;
		try {
			// Parsing matches the GET version; only the request differs, with myParams sent
			// through MyHttp.doPost.
			String jsonString = MyHttp.doPost(httpurl, myParams);
			JSONObject jsonObject = new JSONObject(jsonString);
			Gson gson = new Gson();
			shipList = gson.fromJson(jsonObject.getString("result"), new TypeToken<List<ShipsStatic>>(){}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shipList;
	}
	/**
	 * 根据输入关键字获取该船相关动态信息
	 * @param httpurl
	 * @return ArrayList<ShipsDynamic>
	 */
	public static ArrayList<ShipsDynamic> getShipDnynamic(String httpurl){
		ArrayList<ShipsDynamic> shipDnynamicList = new ArrayList<ShipsDynamic>();
		try {
			String jsonString = MyHttp.doGet(httpurl);
			JSONObject jsonObject = new JSONObject(jsonString);
			if (!"false".equals(jsonObject.getString("result"))) {
				Gson gson = new Gson();
				// The result is a single object, wrapped in a one-element list. A "false" reply or
				// an exception gives null rather than an empty list.
				shipDnynamicList.add(gson.fromJson(jsonObject.getString("result"), ShipsDynamic.class));
			}
			else {
				shipDnynamicList = null;
			}
		} catch (Exception e) {
			shipDnynamicList = null;
			e.printStackTrace();
		}
		return shipDnynamicList;
	}
	
	/**
	 * 根据输入关键字获取该船相关附加信息
	 * @param httpurl:关键字查询参数
	 * @return Shipaddition:船附加参数
	 */
	public static Shipaddition getShipAddition(String httpurl) {
		Shipaddition shipaddtion =  null;
		Gson gson = null;
		String resAddtion = MyHttp.doGet(httpurl);
		// A null or empty reply skips parsing and returns null.
		if (!TextUtils.isEmpty(resAddtion)) {
			try {
				JSONObject jsonObject = new JSONObject(resAddtion);
				resAddtion = jsonObject.getString("result");
				if (!"false".equals(resAddtion)) {
					gson = new Gson();
					shipaddtion = gson.fromJson(resAddtion, Shipaddition.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return shipaddtion;
	}
	/**
	 * 根据输入关键字获取该船中文信息
	 * @param httpurl:关键字查询参数
	 * @return ShipCnInfo:船中文信息
	 */
	public static ShipCnInfo getCnInfo(String httpurl) {
		ShipCnInfo shipCnInfo =  null;
		Gson gson = null;
		ArrayList<ShipCnInfo> shipCnInfolist = null;
		String resCn = MyHttp.doGet(httpurl);
		if (!TextUtils.isEmpty(resCn)) {
			try {
				JSONObject jsonObject = new JSONObject(resCn);
				resCn = jsonObject.getString("result");
				if (!"false".equals(resCn)) {
					gson = new Gson();
					shipCnInfolist = gson.fromJson(resCn, new TypeToken<List<ShipCnInfo>>(){}.getType());
					// Only the first element is used. A "false" reply gives null, but an empty or
					// null array gives a freshly constructed ShipCnInfo.
					if (shipCnInfolist != null && shipCnInfolist.size() > 0) {
						shipCnInfo = shipCnInfolist.get(0);
					}
					else {
						shipCnInfo = new ShipCnInfo();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return shipCnInfo;
	} 
}
