/*
 * Wraps an action name and an optional Bundle into an Intent and sends it through the support
 * LocalBroadcastManager, so it reaches only receivers registered in this app's process. Action
 * holds the action strings used for these broadcasts, and each one equals its own field name.
 */
package com.android.business.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.android.business.exception.BusinessException;

public class BroadCase {
	/**
	 * Any exception from getting the manager or sending, such as a null context, is rethrown as
	 * BusinessException(11) with the cause attached.
	 */
	private static void send(Intent intent,Context mContext) throws BusinessException{
		try{
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
			// LocalBroadcastManager queues the intent and calls receivers later on the main
			// thread, so they do not run inside this call.
			localBroadcastManager.sendBroadcast(intent);
		}catch(Exception e){
			throw new BusinessException(11, e);
		}
	}
	
	public static void send(String action,Bundle bundle,Context mContext) throws BusinessException{
		Intent intent = new Intent(action);
		// A null bundle sends the intent with no extras.
		if(bundle != null){
			intent.putExtras(bundle);
		}
		send(intent, mContext);
	}

    /**
     * Each value equals its field name, so receivers must register an IntentFilter on
     * LocalBroadcastManager with exactly this string to get the matching send.
     */
    public static final class Action{
        /**
         * Server connection state changes.
         */
        public static final String SERVER_DISCONNECTED = "SERVER_DISCONNECTED";
        public static final String SERVER_RECONNECT_SUCCESS = "SERVER_RECONNECT_SUCCESS";
        /**
         * Group update and push actions; when sent through ActionDelayBroadCast, repeats with the
         * same extend inside one window collapse into the last one.
         */
        public static final String GROUP_ACTION_UPDATE_GROUP = "GROUP_ACTION_UPDATE_GROUP";

        public static final String GROUP_ACTION_PUSH_MODIFY_GROUP="GROUP_ACTION_PUSH_MODIFY_GROUP";
        public static final String GROUP_ACTION_PUSH_ADD_GROUP="GROUP_ACTION_PUSH_ADD_GROUP";
        public static final String GROUP_ACTION_PUSH_DEL_GROUP="GROUP_ACTION_PUSH_DEL_GROUP";

        public static final String GROUP_ACTION_PUSH_ADD_DEVICE="GROUP_ACTION_PUSH_ADD_DEVICE";
        public static final String GROUP_ACTION_PUSH_DEL_DEVICE="GROUP_ACTION_PUSH_DEL_DEVICE";

        /**
         * A receiver registered for one string gets nothing sent under any other, since matching
         * is on the exact action.
         */
        public static final String USER_ACTION_PASSWORD_CHANGE = "USER_ACTION_PASSWORD_CHANGE";

        public static final String ZB_ACTION_FIND_NEW = "ZB_ACTION_FIND_NEW";
        public static final String SD_ACTION_FORMAT_STATUS_CHANGE = "SD_ACTION_FORMAT_STATUS_CHANGE";

        /**
         * Device push actions, kept separate from the group device actions above because their
         * strings differ.
         */
        public static final String DEVICE_ACTION_PUSH_UPDATE_DEVICE="DEVICE_ACTION_PUSH_UPDATE_DEVICE";
        public static final String DEVICE_ACTION_PUSH_ADD_DEVICE="DEVICE_ACTION_PUSH_ADD_DEVICE";
        public static final String DEVICE_ACTION_PUSH_MODIFY_DEVICE="DEVICE_ACTION_PUSH_MODIFY_DEVICE";

        public static final String DEVICE_ACTION_PUSH_MODIFY_VICTORY_KEY="DEVICE_ACTION_PUSH_MODIFY_VICTORY_KEY";
        public static final String VIDEO_SHARE_ACTION_SHARE_MESSAGE="VIDEO_SHARE_ACTION_SHARE_MESSAGE";
        
        /**
         * Channel-level actions.
         */
        public static final String CHANNEL_ACTION_PUSH_OPRATE_DOOR="CHANNEL_ACTION_PUSH_OPRATE_DOOR";
        public static final String CHANNEL_ACTION_GPS_UPDATE="CHANNEL_ACTION_GPS_UPDATE";
        
        /**
         * Video share add and delete actions.
         */
        public static final String VIDEO_SHARE_ACTION_DEL = "VIDEO_SHARE_ACTION_DEL";
        public static final String VIDEO_SHARE_ACTION_ADD = "VIDEO_SHARE_ACTION_ADD";

        public static final String PASS_MANAGER_VIDEO_CLOSE = "PASS_MANAGER_VIDEO_CLOSE";
        public static final String PASS_MANAGER_NODE_CONNECTED = "PASS_MANAGER_NODE_CONNECTED";
        public static final String PASS_MANAGER_NODE_DISCONNECTED = "PASS_MANAGER_NODE_DISCONNECTED";

        /**
         * Message push actions; receivers take any payload from the intent extras, which are empty
         * when send got a null bundle.
         */
        public static final String MESSAGE_ACTION_PUSH_VIDEO_ALARM_MESSAGE = "MESSAGE_ACTION_PUSH_VIDEO_ALARM_MESSAGE";
        public static final String MESSAGE_ACTION_PUSH_DOOR_MESSAGE="MESSAGE_ACTION_PUSH_DOOR_MESSAGE";
        public static final String MESSAGE_ACTION_PUSH_BAYONET_MESSAGE="MESSAGE_ACTION_PUSH_BAYONET_MESSAGE";
        public static final String MESSAGE_ACTION_MSG_GROUP_NEW_MESSAGE = "MESSAGE_ACTION_MSG_GROUP_NEW_MESSAGE";
        public static final String MESSAGE_ACTION_PUSH_NEW_MESSAGE = "MESSAGE_ACTION_PUSH_NEW_MESSAGE";

        public static final String MESSAGE_ACTION_PUSH_NEW_ONLINE_MESSAGE = "MESSAGE_ACTION_PUSH_NEW_ONLINE_MESSAGE";

        public static final String MESSAGE_ACTION_PUSH_VIDEO_ALARM_HANDLE_MESSAGE =
                "MESSAGE_ACTION_PUSH_VIDEO_ALARM_HANDLE_MESSAGE";
        public static final String MESSAGE_ACTION_PUSH_DOOR_ALARM_HANDLE_MESSAGE =
                "MESSAGE_ACTION_PUSH_DOOR_ALARM_HANDLE_MESSAGE";
        public static final String MESSAGE_ACTION_PUSH_BAYONET_ALARM_HANDLE_MESSAGE =
                "MESSAGE_ACTION_PUSH_BAYONET_ALARM_HANDLE_MESSAGE";
        public static final String MESSAGE_ACTION_PUSH_DOOR_STATUS_MESSAGE =
                "MESSAGE_ACTION_PUSH_DOOR_STATUS_MESSAGE";
        public static final String MESSAGE_ACTION_MSG_GROUP_HANDLE_MESSAGE =
                "MESSAGE_ACTION_MSG_GROUP_HANDLE_MESSAGE";

        /**
         * Scheme change and load actions.
         */
        public static final String SCHEME_ADD = "SCHEME_ADD";
        public static final String SCHEME_UPDATE = "SCHEME_UPDATE";
        public static final String SCHEME_DEL = "SCHEME_DEL";
        public static final String SCHEME_ADD_BY_QUERY="SCHEME_ADD_BY_QUERY";
        public static final String SCHEME_LOAD_FINISH="SCHEME_LOAD_FINISH";

        /**
         * Call notification actions.
         */
        public static final String RINGVT_CALL_NOTIFY = "RINGVT_CALL_NOTIFY";
        public static final String VT_CALL_NOTIFY = "VT_CALL_NOTIFY";
        public static final String ANSWER_VT_CALL_NOTIFY="ANSWER_VT_CALL_NOTIFY";
        public static final String CANCEL_VT_CALL_NOTIFY="CANCEL_VT_CALL_NOTIFY";
        public static final String BYE_VT_CALL_NOTIFY="BYE_VT_CALL_NOTIFY";
        public static final String BUSY_VT_CALL_NOTIFY="BUSY_VT_CALL_NOTIFY";
        public static final String GENERAL_JSON_NOTIFY="GENERAL_JSON_NOTIFY";

        /**
         * SCS status, message and bye actions.
         */
        public static final String SCS_STATUS_NOTIFY="SCS_STATUS_NOTIFY";
        public static final String SCS_MESSAGE_NOTIFY="SCS_MESSAGE_NOTIFY";
        public static final String SCS_BYE_NOTIFY="SCS_BYE_NOTIFY";

        /**
         * Map change actions.
         */
        public static final String MAP_NOTIFY_CHANNEL_CHANGED = "MAP_NOTIFY_CHANNEL_CHANGED";
        public static final String MAP_NOTIFY_BITMAP_CHANGED = "MAP_NOTIFY_BITMAP_CHANGED";

        /**
         * License, alarm report and role change actions; like all others here they are delivered
         * only within this process.
         */
        public static final String LICENSE_EXPIRED = "LICENSE_EXPIRED";

        public static final String MOBILE_USER_ALARM_REPORT = "MOBILE_USER_ALARM_REPORT";

        public static final String USER_ROLE_CHANGED = "USER_ROLE_CHANGED";

    }
}
