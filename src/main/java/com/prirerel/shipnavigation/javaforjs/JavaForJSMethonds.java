/*
 * Turns JSON replies about warning areas, port history and ship positions into boolean results
 * and, for port history, a popup table. Each method first screens the reply, either with a literal
 * check or with Util.isFail, and then walks the "result" array. JSONException is caught and
 * printed, so every method returns true except for selectWaringArea's two early false returns.
 * selectPorts maps each record to a row map and shows the rows in a MyPopWindow table.
 * selectSelfAndDraw hands each record's geom to HomeFragment.getLonLat.
 */
package com.prirerel.shipnavigation.javaforjs;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prirerel.shipnavigation.adapter.Table_Adapter;
import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.Util;
import com.prirerel.shipnavigation.widget.MyPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JavaForJSMethonds {
	// 查询警戒区
	public static boolean selectWaringArea(String jsonparams,Context context) {
		try {
			if (jsonparams.equals("fail")||jsonparams.equals("")) {
				return false;
			}
			JSONObject jsonObject = new JSONObject(jsonparams);
			// getString also returns an array under "result" as its text, so a list reply passes
			// this check and is read again below.
			if (jsonObject.getString("result").equals("false")) {
				return false;
			}

			jsonObject = new JSONObject(jsonparams);
			JSONArray jsonArray = jsonObject.getJSONArray("result");
			for (int j = 0; j < jsonArray.length(); j++) {
				jsonObject = jsonArray.getJSONObject(j);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

 //查询所有警戒区
	public static boolean selectAllArea(String jsonparams, Context context) {
		L.i("selectAllArea-->"+jsonparams);
		try {
			// Parsing runs only when Util.isFail returns true for this reply.
			if(Util.isFail(context,jsonparams,false)){
				JSONObject jsonObject = new JSONObject(jsonparams);
				JSONArray jsonArray = jsonObject.getJSONArray("result");
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject = jsonArray.getJSONObject(i);
					
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

	// 查询船舶进出港历史
	public static boolean selectPorts(String jsonparams, final Activity context) {
		try {
			if(Util.isFail(context,jsonparams,true)){
				
				JSONObject jsonObject = new JSONObject(jsonparams);
				List<Map<String,String>> listmap=new ArrayList<Map<String,String>>();
				JSONArray jsonArray = jsonObject.getJSONArray("result");
				for (int i = 0; i < jsonArray.length(); i++) {
				    jsonObject = jsonArray.getJSONObject(i);
				    Map<String,String> map=new HashMap<String,String>();
				    map.put("itme3",jsonObject.getString("zonename"));
				    String entertime = jsonObject.getString("entertime");
				    // Cuts at the last colon, so "08:30:15" becomes "08:30".
				    map.put("itme4", entertime.substring(0,entertime.lastIndexOf(":")));
				    //离港时间缺失或格式异常时使用默认文本
				    try {
				    String leavetime = jsonObject.getString("leavetime");
					map.put("itme5",leavetime.substring(0,leavetime.lastIndexOf(":")));
				    } catch (Exception e) {
					
				    	map.put("itme5",context.getString(R.string.none));
				    }
					listmap.add(map);
				}
				//layoutInflater就是用来找res/layout/下的xml布局文件,并且实例化   
				View table = LayoutInflater.from(context)   
						   .inflate(R.layout.layout_table, null);   
					 // The view tree is filled only after showAtLocation, so the rows appear
					 // through the adapter that is set at the end.
					 final  MyPopWindow myProgress = new MyPopWindow(table);   
							 
			        // Anchors the popup to the activity's R.id.content view, centred with no
			        // offset.
			        myProgress.showAtLocation((View) context.findViewById(R.id.content),   
			                 Gravity.CENTER, 0, 0);   
			        ListView listView = (ListView) table.findViewById(R.id.list_withhander);   
			        // from and to are parallel, so key i is shown in view to[i]. The header loop
			        // also uses from.length to index the title array, so hander_gridwater_title
			        // needs at least three entries.
			        String[] from ={"itme3","itme4","itme5"};   
			        int[] to ={R.id.tx_item3,R.id.tx_item4,R.id.tx_item5};
			        String[] gridwater_title=context.getResources().getStringArray(R.array.hander_gridwater_title);
			        //列表头部视图
			        LinearLayout table_hander_view = (LinearLayout) table.findViewById(R.id.table_hander_view);
			        // The header reuses the row layout include_hander_title, so header cells line
			        // up with row cells.
			        View gridwater_hander_title = LayoutInflater.from(context)   
							   .inflate(R.layout.include_hander_title, null); 
			        //设置标题背景
			        gridwater_hander_title.setBackgroundResource(R.drawable.shape_light_blue);
			        Button btn_ports_cancle = (Button) table.findViewById(R.id.btn_ports_cancle);
			        // Cancel dismisses the popup; myProgress is final so that the listener can
			        // capture it.
			        btn_ports_cancle.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							myProgress.dismiss();
						}
					});
			        TextView table_title = (TextView) table.findViewById(R.id.table_title);
			        // jsonObject was reassigned in the loop, so mmsi is read from the last record
			        // of the array.
			        table_title.setText(jsonObject.getString("mmsi")+context.getString(R.string.tx_ports_info));
			        for(int j=0;j<from.length;j++){
			        	TextView textView = (TextView) gridwater_hander_title.findViewById(to[j]);
			        	textView.setText(gridwater_title[j]);
			        }
			        table_hander_view.addView(gridwater_hander_title);
			        // Rows use the same layout and the same key-to-view mapping as the header.
			        Table_Adapter table_Adapter = new Table_Adapter(context, listmap, R.layout.include_hander_title, from, to);
			        listView.setAdapter(table_Adapter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

	// 解析船舶位置数据
	public static boolean selectSelfAndDraw(String jsonparams, Context context) {
		try {
			if(Util.isFail(context, jsonparams, false)){
				JSONObject jsonObject = new JSONObject(jsonparams);
				JSONArray jsonArray = jsonObject.getJSONArray("result");
				for (int j = 0; j < jsonArray.length(); j++) {
					jsonObject = jsonArray.getJSONObject(j);
					String speed = jsonObject.getString("sog");
					jsonObject.getString("rimo");
					double hangxiang = jsonObject.getDouble("cog");
					// A course outside 0 to 360 degrees is replaced by 0.
					if (hangxiang < 0 || hangxiang > 360) {
						hangxiang = 0.0;
					}
					String hangxiangS = hangxiang + "";
					// Course text longer than seven characters is cut to six, so 123.456789
					// becomes "123.45".
					if (hangxiangS.length() > 7) {
						hangxiangS = hangxiangS.substring(0, 6);
					}

					String lonlat= jsonObject.getString("geom");
					HomeFragment.getLonLat(lonlat);
					
					// Speed text longer than six characters keeps only its first six.
					if(speed.length()>6){
						speed=speed.substring(0,6);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

	//查询圈定警戒区
	public static boolean drawQzArea(String jsonparams, Context context) {
		try {
			if(Util.isFail(context,jsonparams,true)){
				JSONObject jsonObject = new JSONObject(jsonparams);
				JSONArray jsonArray = jsonObject.getJSONArray("result");
				for (int j = 0; j < jsonArray.length(); j++) {
					jsonObject = jsonArray.getJSONObject(j);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

}
