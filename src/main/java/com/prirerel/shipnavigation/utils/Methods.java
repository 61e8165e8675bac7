/*
 * App-wide mutable state kept in public static fields, which other classes read and write
 * directly: the user's fleet and ports, lookup lists for the declaration, forecast-port, lock and
 * port-query screens, the ship and declaration passed between screens, and a few settings. Nothing
 * here loads, clears or guards these fields. Whoever fills a list changes it in place, and every
 * later reader sees that change.
 */
package com.prirerel.shipnavigation.utils;

import com.prirerel.shipnavigation.entity.Chuanzha;
import com.prirerel.shipnavigation.entity.Fleet;
import com.prirerel.shipnavigation.entity.InOutApplyEntity;
import com.prirerel.shipnavigation.entity.Myport;
import com.prirerel.shipnavigation.entity.Port;
import com.prirerel.shipnavigation.entity.ShipsDynamic;
import com.prirerel.shipnavigation.entity.ShipsStatic;
import com.prirerel.shipnavigation.entity.trade.GoodsCon;
import com.prirerel.shipnavigation.entity.trade.GoodsType;

import java.util.ArrayList;
import java.util.List;

/**
 * 各界面共享的状态。列表一开始为空列表（读取处直接取 size），只有 SHIPSTATIC、SHIPDNYNAMIC 由读取处判空。
 */
public class Methods {
	/** 我的船队 */
	public static ArrayList<Fleet> FLEETS = new ArrayList<Fleet>();
	/** 查看船舶信息时的静态、动态信息 */
	public static ArrayList<ShipsStatic> SHIPSTATIC = null;
	public static ArrayList<ShipsDynamic> SHIPDNYNAMIC = null;
	/** 地图模式 0/1 */
	public static int MAPMODE = 0;
	/** 定位间隔（毫秒） */
	public static int GETLOACTIONTIMER = 5000;

	/** 货物名、货物类型、报告区、港口名（进出港申报） */
	public static ArrayList<String> HUOWULIST = new ArrayList<String>();
	public static ArrayList<String> TYPELIST = new ArrayList<String>();
	public static ArrayList<String> BAOGAOQULIST = new ArrayList<String>();
	public static ArrayList<String> GANGKOULIST = new ArrayList<String>();
	/** 船闸及其名称 */
	public static List<Chuanzha> CHUANZHALIST = new ArrayList<Chuanzha>();
	/**
	 * Filled separately from CHUANZHALIST, and nothing in this class keeps the two the same length
	 * or order.
	 */
	public static ArrayList<String> CHUANZHANAME = new ArrayList<String>();
	/** 预报港：货物、货物类型、港口名 */
	public static List<GoodsCon> BJ_GOODS = new ArrayList<GoodsCon>();
	public static List<GoodsType> BJ_GOODSTYPE = new ArrayList<GoodsType>();
	public static ArrayList<String> BJ_GANGKOULIST = new ArrayList<String>();
	/** 港口及其名称（港口查询） */
	public static ArrayList<Port> gangkou = new ArrayList<Port>();
	/**
	 * Like CHUANZHANAME, this list is independent of gangkou, so code that refills one must refill
	 * the other itself.
	 */
	public static ArrayList<String> gkName = new ArrayList<String>();
	/** 我的港口 */
	public static ArrayList<Myport> myports = new ArrayList<Myport>();

	/** 交给进出港申报的船舶 */
	public static String shipMMSI = null;
	public static String applyMMSI = null;
	/** 修改已有的进出港申报 */
	public static boolean isModify = false;
	public static InOutApplyEntity inOutApplyEntity = null;

	/** 接收渡口消息 */
	public static boolean ferryMsgFlag = true;
	/**
	 * Util.initSetting reloads ferryMsgFlag from preferences. These two keep their initial values
	 * until code elsewhere assigns them.
	 */
	public static boolean ISREFERSHSET = false;
	public static boolean VOICETOREAD = true;
}
