/*
 * Receives broadcasts from the push SDK and turns them into app reactions. onReceive switches on
 * the integer "action" extra: for 10001 it acknowledges and decodes a pass-through payload, and
 * for 10002 it stores the client id. Payload text goes to processMsg, which splits it on "|" and
 * uses the type code in the second field to choose the calls. These are sendYuyin for speech,
 * sendMsg for a home-screen refresh, Util.pushNotification for a status-bar entry and saveDB for a
 * row in the local "message" table. Most branches act only when Constants.loginUser is set and its
 * names equal the message's third field.
 */
package com.prirerel.shipnavigation.broadcast;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.prirerel.shipnavigation.service.HandleApplication;
import com.prirerel.shipnavigation.show.LockAgeNotifiActivity;
import com.prirerel.shipnavigation.show.MainActivity;
import com.prirerel.shipnavigation.show.trade.TradeNotifiActivity;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.Methods;
import com.prirerel.shipnavigation.utils.Util;

public class PushReceiver extends BroadcastReceiver {
	public static StringBuilder payloadData = new StringBuilder();
	/**
	 * Holds the handle opened by the latest saveDB or saveTradeMsgDB call; each of those closes it
	 * again before returning.
	 */
	public SQLiteDatabase database;

	/**
	 * Static, so the value is shared by all receiver instances. It starts at 1, is passed as the
	 * last argument of every Util.pushNotification call here, and is incremented at the end of
	 * processMsg.
	 */
	private static int count = 1;
	 @Override  
     public void onReceive(Context context, Intent intent) {  
         Bundle bundle = intent.getExtras();  
         Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));  
         // The action code selects the SDK event; codes other than 10001 and 10002 fall through to
         // default and are ignored.
         switch (bundle.getInt("action")) {  

         case 10001:  
             // 获取透传数据  
             byte[] payload = bundle.getByteArray("payload");  

             String taskid = bundle.getString("taskid");  
             String messageid = bundle.getString("messageid");  
             // 第三方回执  
             PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);  
   
             if (payload != null) {  
                 // Decodes the bytes with the platform default charset; the whole text is handed
                 // to processMsg.
                 String data = new String(payload);  
   
                 Log.d("GetuiSdkDemo", "receiver payload : " + data);  
                 if(data!=null){
                     processMsg(context,data);
                 }
                 L.i("透传消息为:"+data);
             }  
             
             break;  
   
         case 10002:  
             // 获取ClientID(CID)  
             String cid = bundle.getString("clientid");  
             L.i("cid-->"+cid);
             // The client id is kept in Constants.channelId and also passed on to
             // Util.updateChaneId.
             Constants.channelId=cid;
             Util.updateChaneId(cid);
             break;  
           
         default:  
             break;  
         }  
         

     }  
	 
	 
	 
	 /**
	  * Dispatches one pass-through text. Text without "|" is spoken as is when a user is logged
	  * in. Otherwise split[1] is the type code, split[0] usually prefixes the spoken text, and
	  * split[2] is the user name that must match. For example, "S1|5|U" with loginUser named "U"
	  * speaks and notifies "S1已有进闸安排" and stores it for user "U". Any exception, such as an index
	  * past the end of a short split, is caught and printed, and count is then not incremented.
	  */
	 public void processMsg(Context context,String message) {
		 try {  
                 L.i("message-->"+message);
                 if(message!=null){
                 L.i("message-->"+message);
                 if(message.contains("|")){
     				// The bar is escaped because split takes a regular expression, in which a bare
     				// "|" would match the empty string at every position.
     				String[] split = message.split("\\|");
     				if("4".equals(split[1])){
     					L.i("显示不一致信息");
     					// Type 4 only forwards the whole raw message on Constants.SHOW_DIFF_NOTI
     					// under "diff"; it is not spoken, notified or stored.
     					if(Constants.loginUser != null&&Constants.loginUser.getNames().equals(split[2])){//显示不一致信息
     						Intent intent = new Intent(Constants.SHOW_DIFF_NOTI);
     						intent.putExtra("diff", message);
     						context.sendBroadcast(intent);
     					}
     				}else if("5".equals(split[1])){//过闸通知
     					String yuyin= split[0]+"已有进闸安排";
     					if(Constants.loginUser != null&&Constants.loginUser.getNames().equals(split[2])){
     					sendYuyin(context,yuyin);
     					sendMsg(context,0);
     					Util.pushNotification(context, "过闸通知", yuyin, LockAgeNotifiActivity.class, count);
     					saveDB(split,yuyin);
     					}
     				}else if("10".equals(split[1])){
     					// Type 10 picks its wording by field count: exactly three fields give the
     					// "有效" text, and any other count gives the "成功" text.
     					if(split.length==3){
     						String yuyin= split[0]+"预报闸有效，但未开始候闸";
     						if(Constants.loginUser != null&&Constants.loginUser.getNames().equals(split[2])){
     						sendYuyin(context,yuyin);
     						sendMsg(context,0);
    						Util.pushNotification(context, "过闸通知", yuyin, LockAgeNotifiActivity.class, count);
    						saveDB(split,yuyin);
    						}
     					}else{
     						String yuyin= split[0]+"预报闸成功，但未开始候闸";
     						if(Constants.loginUser != null&&Constants.loginUser.getNames().equals(split[2])){
     						sendYuyin(context,yuyin);
     						sendMsg(context,0);
    						Util.pushNotification(context, "过闸通知", yuyin, LockAgeNotifiActivity.class, count);
    						saveDB(split,yuyin);
    						}
     					}
     				}
     				//开始候闸
     				else if("11".equals(split[1])){
     					String yuyin;
     					// split[4] sets the direction: "0" gives the downstream text and anything
     					// else gives upstream. split[3] is inserted as the ship count, so
     					// "S1|11|U|3|0" becomes "S1开始候闸，下行候闸船舶3艘".
     					if("0".equals(split[4]))
     						yuyin= split[0]+"开始候闸，下行候闸船舶"+split[3]+"艘";
     					else  
     						yuyin= split[0]+"开始候闸，上行候闸船舶"+split[3]+"艘";
     						if(Constants.loginUser != null&&Constants.loginUser.getNames().equals(split[2])){
     						sendYuyin(context,yuyin);
     						sendMsg(context,0);
    						Util.pushNotification(context, "过闸通知", yuyin, LockAgeNotifiActivity.class, count);
    						saveDB(split,yuyin);
    						}
     					
     				}
     				else if("12".equals(split[1])){//下轮过闸
     					String yuyin = split[0]+"预计下一轮进闸";
     					if(Constants.loginUser != null&&Constants.loginUser.getNames().equals(split[2])){
     					// Both branches make the same three calls, and saveDB runs after either,
     					// so split[3] only has to be present.
     					if(!"null".equals(split[3])){
    						sendYuyin(context,yuyin);
        					sendMsg(context,0);
        					Util.pushNotification(context, "过闸通知", yuyin, LockAgeNotifiActivity.class, count);
     					}else{
     						sendYuyin(context,yuyin);
        					sendMsg(context,0);
        					Util.pushNotification(context, "过闸通知", yuyin, LockAgeNotifiActivity.class, count);
     					}
     					saveDB(split,yuyin);
     					
     				}
     				}else if("6".equals(split[1])){//预报闸无效
						String yuyin = split[0]+"预报闸无效";
						if(Constants.loginUser != null&&Constants.loginUser.getNames().equals(split[2])){
     					sendYuyin(context,yuyin);
     					sendMsg(context,0);
     				Util.pushNotification(context, "过闸通知", yuyin, LockAgeNotifiActivity.class, count);
     				saveDB(split,yuyin);
						}
					}
     				//过闸申报失效
     				else if("7".equals(split[1])){ 
     					// Here split[0] is placed in the text as the MMSI; type 7 notifies and
     					// stores but neither speaks nor calls sendMsg.
     					String yuyin = "你所申报的船舶(MMSI):"+split[0]+"过闸申报已失效，请重新申报";
     					if(Constants.loginUser != null&&Constants.loginUser.getNames().equals(split[2])){
     						Util.pushNotification(context, "过闸申报失效通知", yuyin, LockAgeNotifiActivity.class, count);
     						saveDB(split,yuyin);
     					}	
				} 
     				//渡口信息
     				else if("8".equals(split[1])){ 
     				String yuyin = "船舶"+split[4]+"进入"+split[2];
     					// Ferry messages skip the user-name check. They need a login, a split[4]
     					// that is not the literal text "null", and Methods.ferryMsgFlag set, and
     					// they are only spoken, never stored or notified.
     					if (Constants.loginUser != null&&!"null".equals(split[4])&&Methods.ferryMsgFlag) {
     						sendYuyin(context,yuyin);

						}
					}else if("13".equals(split[1])){ 
     					// Type 13 speaks, refreshes and stores but posts no notification.
     					String yuyin = split[0]+"预报闸成功，但未开始候闸";
     					if(Constants.loginUser != null&&Constants.loginUser.getNames().equals(split[2])){
     					sendYuyin(context,yuyin);
     					sendMsg(context,0);
     					saveDB(split,yuyin);
     					}	
				}else if("20".equals(split[1])){ 
					  // Type 20 needs only a login, with no name match, and stores nothing.
					  if (Constants.loginUser != null) {
			              	 Util.pushNotification(context, "消息通知", "你有一条未读消息", LockAgeNotifiActivity.class, count);
							 sendMsg(context,0);	
						}
				}
				else if("21".equals(split[1])){ 
					  if (Constants.loginUser != null&&Constants.loginUser.getNames().equals(split[2])) {
			              	 // Types 21, 23 and 24 call sendMsg with type 1; types 21 and 24 open
			              	 // TradeNotifiActivity from the notification.
			              	 Util.pushNotification(context, "消息通知", "你有一条未读消息", TradeNotifiActivity.class, count);
			              	sendMsg(context,1);
						}
				}
				else if("22".equals(split[1])){
					if(Constants.loginUser != null&&Constants.loginUser.getNames().equals(split[2])){
					  if (Constants.loginUser != null) {
			              	 Util.pushNotification(context, "消息通知", "你有一条未读消息", LockAgeNotifiActivity.class, count);
			              	sendMsg(context,0);
						}
					}
				}
				else if("23".equals(split[1])){ 
					if (Constants.loginUser != null&&Constants.loginUser.getNames().equals(split[2])) {
			              	 Util.pushNotification(context, "消息通知", "你有一条未读消息", LockAgeNotifiActivity.class, count);
			              	sendMsg(context,1);
						}
				}//消息广播
				else if("24".equals(split[1])){ 
					// Type 24 compares the user name with split[0] rather than split[2].
					if (Constants.loginUser != null&&Constants.loginUser.getNames().equals(split[0])) {
	              	 	Util.pushNotification(context, "消息通知", "你有一条通告消息", TradeNotifiActivity.class, count);
	              	sendMsg(context,1);
						}
				}//语音播报
				else if("25".equals(split[1])){ 
						if (Constants.loginUser != null) {
							// Type 25 speaks split[0] verbatim.
							sendYuyin(context,split[0]);
						}
				}
    				else{//MainActivity缴费通知
     					// Any other type code is treated as a payment notice that opens
     					// MainActivity; it is neither spoken nor stored.
     					if(Constants.loginUser != null&&Constants.loginUser.getNames().equals(split[2])){
     						L.i("MainActivity------");
     						Util.pushNotification(context, "缴费通知", "您有一条缴费通知", MainActivity.class, count);
     					}
     				}
     			}else{
     				L.i("语音消息 :" + message);
     				if(Constants.loginUser != null){
     				sendYuyin(context,message);
     				}
     			}
                 // Runs for every non-null message that finishes without an exception, whichever
                 // branch ran and even if nothing was shown.
                 count++;
                 }

    } catch (Exception e) {
                 e.printStackTrace();
    }  
}
	 
	 
	 /**
	  * Broadcasts the text on action "com.prirerel.yuyin" under the extra "message".
	  */
	 public void sendYuyin(Context context,String message){
			Intent intent= new Intent("com.prirerel.yuyin");
			intent.putExtra("message", message);
			context.sendBroadcast(intent);	
		}
	 
	 
	 /**
	  * Broadcasts "COM.PRIREREL.RECERIVER_MSG_HOME" with textMsg true and the given type;
	  * processMsg passes 0 for lock messages and 1 for types 21, 23 and 24.
	  */
	 public void sendMsg(Context context,int type){
			Intent intent= new Intent("COM.PRIREREL.RECERIVER_MSG_HOME");
			intent.putExtra("textMsg", true);
			intent.putExtra("type", type);
			context.sendBroadcast(intent);	
		}
		 
	 
	/**
	 * Inserts one row into table "message" with user from split[2], the current time in
	 * milliseconds and the text. The database is opened and closed on every call, and split must
	 * hold at least three fields.
	 */
	public void saveDB(String [] split,String msgStr){
		database = HandleApplication.dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("user", split[2]);
		values.put("time", System.currentTimeMillis());
		values.put("msg", msgStr);
		database.insert("message", null, values);
		database.close();
	}
	
	/**
	 * Works like saveDB but writes the row to table "trademsg".
	 */
	public void saveTradeMsgDB(String [] split,String msgStr){
		database = HandleApplication.dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("user", split[2]);
		values.put("time", System.currentTimeMillis());
		values.put("msg", msgStr);
		database.insert("trademsg", null, values);
		database.close();
	}
	 
	 
}
