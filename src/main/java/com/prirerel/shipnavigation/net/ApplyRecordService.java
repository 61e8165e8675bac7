/*
 * Fetches port entry and exit application records with a GET and maps the "result" array to
 * InOutApplyEntity objects with Gson. The list is null when the server answers "false" or when any
 * step throws.
 */
package com.prirerel.shipnavigation.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirerel.shipnavigation.entity.InOutApplyEntity;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.MyHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ApplyRecordService {

	/**
	 * 从服务器获取进出港申请记录
	 * @param httpurl
	 * @return
	 */
	public static ArrayList<InOutApplyEntity> getApplyRecords(String httpurl){
		ArrayList<InOutApplyEntity> inAoutLst =null;
		try {
			String resultJson = MyHttp.doGet(httpurl);
			L.i("resultJson-->"+resultJson);
			JSONObject jsonObject = new JSONObject(resultJson);
			// Any result other than the text "false" goes to Gson, which expects a JSON array of
			// records.
			if (!"false".equals(jsonObject.getString("result"))) {
				L.i("result-->"+jsonObject.getString("result"));
				inAoutLst= new ArrayList<InOutApplyEntity>();
				Gson gson = new Gson();
				inAoutLst = gson.fromJson(jsonObject.getString("result"),
						new TypeToken<List<InOutApplyEntity>>() {
						}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null return means either a "false" reply or a caught exception, and callers cannot
		// tell the two apart.
		return inAoutLst;
	}
	
}
