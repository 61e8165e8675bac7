package com.prirerel.shipnavigation.utils;

import com.prirerel.shipnavigation.entity.UserInfo;

/**
 * Server addresses, paths and shared values. Every address is built from one setting, the system property
 * "shipnavigation.host" (host, or host:port for the HTTP servers); its default is the address the app names.
 */
public class Constants {

	/** host[:port] of the ship office's servers */
	public static final String HOST = System.getProperty("shipnavigation.host", "203.0.113.10");
	/** the host alone, without the HTTP port */
	public static final String SERVER_IP = HOST.split(":")[0];

	public static final String QY_SERVER_URL = "http://" + HOST + "/qy";
	public static final String YN_SERVER_URL = "http://" + HOST + "/yn";
	public static final String BJ_SERVER_URL = "http://" + HOST + "/bj";
	public static final String API_SERVER_URL = "http://" + HOST + "/services";
	public static final String USER_CENTER = "http://" + HOST + "/usercenter";
	public static final String MQTT_SERVER = "tcp://" + SERVER_IP + ":7300";

	public static final String SHIP_SERVERADRESS = SERVER_IP;
	public static final String SHIP_PORT = "80";
	public static final String SHIP_SERVER = "ship";

	public static final String WEBVIEW_URL = "file:///android_asset/www/index.html";

	public static final String QY_SHIPACTION = "/sys/ship/ShipAction.do";
	public static final String VISA_ACTION = "/sys/visa/VisaAction.do";
	public static final String QY_USER = "/sys/user/UserAction.do";
	public static final String QY_USER_ACTION = "/sys/user/UserAction.do";
	public static final String ZONE_ACTION = "/sys/zone/ZoneAction.do";
	public static final String SELECTLIKE = QY_SHIPACTION + "?operator=selectLike";
	public static final String SELECTSHIPLABLE = "/sys/pm/templabelAction.do?operator=selectLabel";
	public static final String GETEXTDSHIP = QY_SHIPACTION + "?operator=getShipExtd";
	public static final String GETWATERREPORT = "/sys/water/WaterAction.do?operator=getWaterReport&mmsi=";
	/** 我的报闸申请（船闸候闸船舶列表）, "&user=" follows */
	public static final String SELECTCZAPPLY = "/sys/chuanzha/ChuanzhaAction.do?operator=seleCzhzshipListAPP";
	/** 进出港申报记录, "&userName=" follows */
	public static final String GETAPPLYLIST = VISA_ACTION + "?operator=getApplyList";
	/** 关注的港口, "&userid=" follows */
	public static final String GETMYPORT = VISA_ACTION + "?operator=getMyport";
	/** 过港回执 (BJ_SERVER_URL), "?createman=" follows */
	public static final String GKAPPLYLIST = "/app/gkapply/getApplyList";
	/** 交易业务的货运订单 (BJ_SERVER_URL) */
	public static final String WOODLIST = "/app/wood/getWoodList";
	/** 用户服务条款页面 */
	public static final String USER_PROTOCOL = "https://www.service-portal.example/yszc/userProtocol.html";

	public static final String APPTYPE = "app";
	public static final String APPTYPECODE = "APP";
	public static final String SHOW_DIFF_NOTI = "com.prirerel.shipnavigation.show.SHOW_DIFF_NOTI";

	public static UserInfo loginUser = null;
	public static String USERNUM_NOW = "";
	public static String SENDTOTYPE = "0";
	/** the push client id */
	public static String channelId = null;
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
}
