/*
 * Stands in for the lock office server (Constants.QY_SERVER_URL, and YN_SERVER_URL of the same shape): the
 * /sys/...Action.do?operator=... requests for users, ships, zones and ports, in/out port declarations and their
 * fees, lock passage (gates, applications, queue, notices, lock fees), ferry reports, labels, trade plans, and
 * the sketch and upload images under /images/.
 */
package stubserver;

import static stubserver.StubServer.fill;
import static stubserver.StubServer.like;
import static stubserver.StubServer.list;
import static stubserver.StubServer.now;
import static stubserver.StubServer.num;
import static stubserver.StubServer.pick;
import static stubserver.StubServer.res;
import static stubserver.StubServer.s;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class Office {

	/**
	 * Paths of the operator families that more than one route group below shares; the rest are
	 * written inline where they are registered.
	 */
	static final String USER = "/sys/user/UserAction.do", SHIP = "/sys/ship/ShipAction.do", VISA = "/sys/visa/VisaAction.do",
			CZ = "/sys/chuanzha/ChuanzhaAction.do", PA = "/sys/passenger/PassengerAction.do";

	/** a user's public fields, as the login replies give them */
	static JsonObject userInfo(JsonObject u) {
		// The stored password is not among the picked fields, so login replies never carry it back
		// to the app.
		return pick(u, "name=names", "pid", "realname", "nickname", "phone", "mmsi", "email");
	}

	static JsonObject shipStatic(JsonObject ship) {
		// Static ship fields in the shape the getShipExtd reply gives them.
		return pick(ship, "mmsi", "imo", "names", "cnname=cnnames", "type", "length", "width", "depth", "dest", "collradius", "addition");
	}

	static JsonObject shipCnInfo(JsonObject ship) {
		// Used only for ships that have a registid (see cnInfo and selejingtaishipApp), so
		// unregistered ships never appear in these replies.
		return pick(ship, "pid", "mmsi", "names", "cnnames", "linkman", "linkphone", "zongdun", "cwidth=width", "clength=length",
				"cdepth=depth", "registid", "ctype", "registtime", "createtime");
	}

	/** the latest port call of a ship, or null */
	static JsonObject lastCall(StubServer s, String mmsi) {
		// The newest port call is found by sorting on entertime, not by the order rows were
		// stored.
		List<JsonObject> calls = newestFirst(s.where("portcalls", "mmsi", mmsi), "entertime");
		return calls.isEmpty() ? null : calls.get(0);
	}

	static List<JsonObject> newestFirst(List<JsonObject> rows, final String timeKey) {
		Collections.sort(rows, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				// The sort compares the time values as text and puts b before a, so the largest
				// value comes first; this gives newest first only while times share one
				// fixed-width format.
				return s(b, timeKey).compareTo(s(a, timeKey));
			}
		});
		// The list passed in is reordered in place and returned as is, so a caller that must keep
		// a table's own order has to pass a copy (as seleCzhzshipListAPP does).
		return rows;
	}

	/** rows of a page: pageAt counts from 1; without pageSize every row */
	static List<JsonObject> page(List<JsonObject> rows, StubServer.Req r, String sizeKey) {
		// A pageAt below 1 counts as page 1.
		int size = (int) num(r.p(sizeKey)), at = Math.max(1, (int) num(r.p("pageAt")));
		// A size of zero or less turns paging off, and the whole list comes back.
		if (size <= 0) {
			return rows;
		}
		// Both ends are clamped to the row count, so a page past the end is empty rather than
		// failing. With 23 rows and size 10, pageAt 3 gives rows 20 to 22, and pageAt 5 gives
		// none. The copy keeps the result from being a view of the caller's list.
		return new ArrayList<JsonObject>(rows.subList(Math.min(rows.size(), (at - 1) * size), Math.min(rows.size(), at * size)));
	}

	/** the ships waiting at a gate in one direction, in queue order */
	static List<JsonObject> queue(StubServer s, String czdepid, String fangxiang) {
		// Only applications that are confirmed (isok 1) and not yet finished (isright 0) are in
		// the queue.
		List<JsonObject> q = s.where("czapplies", "czdepid", czdepid, "fangxiang", fangxiang, "isok", "1", "isright", "0");
		Collections.sort(q, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				// Queue numbers are compared as numbers, so 10 sorts after 9, which text order
				// would not give.
				return Double.compare(num(s(a, "queuenumber")), num(s(b, "queuenumber")));
			}
		});
		return q;
	}

	static String money(double v) {
		// Two decimals: 1234.5 becomes "1234.50".
		return String.format("%.2f", v);
	}

	/** a route that updates the row found by the key parameter with the request's parameters */
	static StubServer.Route update(final StubServer s, final String table, final String key) {
		return r -> {
			// The row is found by the value of the key parameter in the request.
			JsonObject row = s.find(table, key, r.p(key));
			if (row != null) {
				// Every request parameter is copied onto the row, the key included.
				fill(row, r);
			}
			return res(row == null ? "false" : "true");
		};
	}

	static void register(final StubServer s) {
		// Uploaded photos, kept only in memory and keyed "orderid/filename". The ferry route
		// writes them and the /images/ route reads them back.
		final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
		String o = "office";

		// ---- users and notices
		s.on(o, USER, "doMobileLogin", r -> {
			// The login matches both the account name and the password exactly.
			JsonObject u = s.find("users", "names", r.p("names"), "password", r.p("passwd"));
			return res(u == null ? "false" : userInfo(u));
		});
		s.on(o, USER, "doMobileLogout", r -> {
			JsonObject u = s.find("users", "names", r.p("username"));
			if (u != null) {
				u.addProperty("logouttime", now());
			}
			return res(u == null ? "false" : "true");
		});
		s.on(o, USER, "updateChannelId", r -> {
			JsonObject u = s.find("users", "names", r.p("username"));
			if (u != null) {
				u.addProperty("channelid", r.p("channelid"));
			}
			return res(u == null ? "false" : "true");
		});
		s.on(o, USER, "updateUser", r -> {
			JsonObject u = s.find("users", "pid", r.p("pid"));
			// An empty new password is refused, so it cannot clear the stored one.
			if (u == null || r.p("passwd").isEmpty()) {
				return res("false");
			}
			u.addProperty("password", r.p("passwd"));
			return res("true");
		});
		s.on(o, USER, "getNotification", r -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			// Newest first, then paged with pageSize.
			for (JsonObject n : page(newestFirst(s.where("notifications", "username", r.p("username")), "createtime"), r, "pageSize")) {
				// Every notification on the returned page is marked read, so once it has been
				// fetched isExistUnreadMsg no longer counts it.
				n.addProperty("isread", "1");
				JsonObject row = pick(n, "pid", "orderid", "createtime", "contents");
				if ("1".equals(s(n, "confirmed"))) {
					String text = s(n, "contents");
					// Confirmed notices lose their "orderid|" prefix and get a suffix. Unconfirmed
					// ones keep the prefix as stored. With no '|', indexOf gives -1, so the whole
					// text is kept.
					row.addProperty("contents", text.substring(text.indexOf('|') + 1) + "（已确认）");
				}
				rows.add(row);
			}
			return list(rows, "null");
		});
		s.on(o, USER, "isExistUnreadMsg", r -> s.where("notifications", "username", r.p("username"), "isread", "0").isEmpty() ? "false" : "true");
		s.on(o, USER, "sendMsg", r -> {
			s.insert("messages", fill(new JsonObject(), r, "message", "mmsi", "type", "name"));
			return res("发送成功");
		});

		// ---- ships
		s.on(o, SHIP, "selectLike", r -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject ship : s.t("ships")) {
				// A ship matches when any one of the three fields matches its parameter.
				if (like(ship, "mmsi", r.p("mmsi")) || like(ship, "names", r.p("names")) || like(ship, "cnnames", r.p("cnname"))) {
					rows.add(pick(ship, "mmsi", "names", "cnname=cnnames"));
				}
			}
			return list(rows, "false");
		});
		s.on(o, SHIP, "getShipExtd", r -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject ship : s.t("ships")) {
				// An empty names parameter is skipped, so it cannot match ships that have no name.
				if (s(ship, "mmsi").equals(r.p("mmsi")) || !r.p("names").isEmpty() && s(ship, "names").equalsIgnoreCase(r.p("names"))) {
					rows.add(shipStatic(ship));
				}
			}
			return list(rows, "false");
		});
		s.on(o, SHIP, "getShipTempByMoblie", r -> {
			JsonObject ship = s.find("ships", "mmsi", r.p("mmsi"));
			// A ship with no stored position counts as not found.
			if (ship == null || s(ship, "geom").isEmpty()) {
				return res("false");
			}
			return res(pick(ship, "mmsi", "names", "geom", "sog", "cog", "thg", "addtime", "exceptiontype", "legth=length", "type", "width"));
		});
		StubServer.Route cnInfo = r -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject ship : s.t("ships")) {
				// Only registered ships match. The registid is compared whole, ignoring case,
				// while the other fields go through like.
				if (!s(ship, "registid").isEmpty() && (like(ship, "mmsi", r.p("mmsi")) || like(ship, "names", r.p("names"))
						|| like(ship, "cnnames", r.p("cnnames")) || s(ship, "registid").equalsIgnoreCase(r.p("registid")))) {
					rows.add(shipCnInfo(ship));
				}
			}
			return list(rows, "false");
		};
		s.on(o, SHIP, "getShipCninfo", cnInfo);
		// Both operators give the same reply.
		s.on(o, SHIP, "getShipCninfomsg", cnInfo);
		s.on(o, SHIP, "seleaddtionship", r -> {
			// The lookup is by mmsi when one is given, and by names only when it is not.
			JsonObject a = r.p("mmsi").isEmpty() ? s.find("shipadditions", "names", r.p("names")) : s.find("shipadditions", "mmsi", r.p("mmsi"));
			return res(a == null ? "false" : a);
		});
		s.on(o, SHIP, "addShipAt", r -> {
			// An empty mmsi, or an mmsi that already has additions, is refused, so there is at
			// most one additions row per mmsi.
			if (r.p("mmsi").isEmpty() || s.find("shipadditions", "mmsi", r.p("mmsi")) != null) {
				return res("false");
			}
			s.insert("shipadditions", fill(new JsonObject(), r));
			return res("true");
		});
		s.on(o, SHIP, "updateShipAt", update(s, "shipadditions", "mmsi"));
		s.on(o, SHIP, "addfleetAPP", r -> {
			JsonObject ship = s.find("ships", "mmsi", r.p("mmsi"));
			if (ship == null || r.p("userName").isEmpty()) {
				// The same message comes back whether the ship is unknown or the userName is
				// empty.
				return res("未找到该船舶");
			}
			// A ship can be in each user's fleet only once.
			if (s.find("fleets", "username", r.p("userName"), "mmsi", r.p("mmsi")) != null) {
				return res("该船舶已在船队中");
			}
			JsonObject f = s.insert("fleets", pick(ship, "mmsi", "names", "cnnames"));
			f.addProperty("username", r.p("userName"));
			f.addProperty("isais", "0");
			JsonObject u = s.find("users", "names", r.p("userName"));
			f.addProperty("shipuserid", s(u, "pid"));
			return res("true", "fleet", pick(f, "pid", "mmsi", "names", "cnnames", "shipuserid", "isais", "createtime"));
		});
		s.on(o, SHIP, "getShipLineBymoblie", r -> {
			List<JsonObject> track = s.where("tracks", "mmsi", r.p("mmsi"));
			// A line needs at least two points; fewer gives "false".
			if (track.size() < 2) {
				return res("false");
			}
			StringBuilder line = new StringBuilder();
			for (JsonObject p : track) {
				// The points are written as WKT in stored order, longitude first. Points (120.1,
				// 30.2) and (120.3, 30.4) give LINESTRING(120.1 30.2,120.3 30.4).
				line.append(line.length() == 0 ? "LINESTRING(" : ",").append(s(p, "lon")).append(' ').append(s(p, "lat"));
			}
			JsonObject row = new JsonObject();
			row.addProperty("geom", line.append(')').toString());
			// The time given is that of the last stored point.
			row.addProperty("addtime", s(track.get(track.size() - 1), "addtime"));
			return res(Collections.singletonList(row));
		});
		s.on(o, SHIP, "getShipPointBymoblie", r -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject p : s.where("tracks", "mmsi", r.p("mmsi"))) {
				JsonObject row = pick(p, "addtime");
				row.addProperty("geom", "POINT(" + s(p, "lon") + " " + s(p, "lat") + ")");
				rows.add(row);
			}
			return list(rows, "false");
		});
		s.on(o, SHIP, "selejingtaishipApp", r -> {
			JsonObject ship = s.find("ships", "mmsi", r.p("mmsi"));
			// The static info is "false" when the ship is unknown or unregistered, but the load
			// message below is still looked up.
			Object info = ship == null || s(ship, "registid").isEmpty() ? "false" : shipCnInfo(ship);
			String msg = null;
			for (JsonObject a : newestFirst(s.where("czapplies", "mmsi", r.p("mmsi"), "isload", "1"), "createtime")) {
				// An empty czdepid accepts the newest loaded application at any lock; otherwise
				// the first one at that lock is taken.
				if (r.p("czdepid").isEmpty() || r.p("czdepid").equals(s(a, "czdepid"))) {
					// Five load fields are joined by '@'. With no matching application, msg stays
					// null.
					msg = s(a, "sdepth") + "@" + s(a, "loadcon") + "@" + s(a, "loadtype") + "@" + s(a, "loadnum") + "@" + s(a, "loadhpm");
					break;
				}
			}
			return res(info, "msg", msg);
		});

		// ---- zones, ports, water areas
		s.on(o, "/sys/zone/ZoneAction.do", "getZoneList", r -> list(s.t("zones"), "false"));
		s.on(o, "/sys/zone/GangkouAction.do", "seleGangkouByfive", r -> {
			List<JsonObject> calls = newestFirst(s.where("portcalls", "mmsi", r.p("mmsi")), "entertime");
			// At most the five newest port calls.
			return list(calls.subList(0, Math.min(5, calls.size())), "false");
		});
		// The reply is the literal text "null" when the ship has no port call.
		s.on(o, "/sys/water/WaterAction.do", "getWaterReport", r -> res(lastCall(s, r.p("mmsi")) == null ? "null" : s(lastCall(s, r.p("mmsi")), "zonename")));
		s.on(o, VISA, "seleVisgoods", r -> res(page(s.t("goods"), r, "pageSize")));
		s.on(o, VISA, "seleVissetting", r -> list(page(s.where("goodstypes", "ptype", r.p("ptype")), r, "pageSize"), "false"));
		s.on(o, VISA, "getVisareportnameAPP", r -> res(s.t("reportareas")));
		s.on(o, VISA, "getVisagangkouname", r -> res(s.t("gangkou")));
		s.on(o, VISA, "seleVisagangkou", r -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject g : s.t("gangkou")) {
				if (like(g, "names", r.p("names"))) {
					rows.add(g);
				}
			}
			return list(rows, "false");
		});
		s.on(o, VISA, "addMyport", r -> {
			String userid = r.p("userid");
			// The literal text "null" counts as a missing user id, as does an empty one.
			if (userid.isEmpty() || "null".equals(userid) || s.find("users", "pid", userid) == null) {
				return res("用户信息有误，请重新登录");
			}
			// A port can be followed by a user only once.
			if (s.find("myports", "userid", userid, "gangkouid", r.p("gangkouid")) != null) {
				return res("该港口已关注");
			}
			return res("true", "myport", s.insert("myports", fill(new JsonObject(), r, "userid", "gangkouid", "names", "geom")));
		});
		s.on(o, VISA, "getMyport", r -> list(s.where("myports", "userid", r.p("userid")), "false"));

		// ---- in/out port declarations and their fees
		s.on(o, VISA, "addapplyAPP", r -> {
			// The MMSI must be exactly nine digits, and a creator must be given.
			if (!r.p("mmsi").matches("\\d{9}") || r.p("createman").isEmpty()) {
				return res("船舶MMSI有误，申报失败");
			}
			JsonObject a = fill(new JsonObject(), r);
			a.addProperty("orderid", s.orderid("JG"));
			a.addProperty("isright", "0");
			s.insert("applies", a);
			// Only when ispass is "0" are fee orders raised: one per row of fees, with otype, name
			// and the settings key of its rate.
			if ("0".equals(r.p("ispass"))) {
				JsonObject ship = s.find("ships", "mmsi", r.p("mmsi"));
				String[][] fees = { { "1", "港建费", "portBuildFee" }, { "0", "港务费", "portServiceFee" } };
				for (String[] fee : fees) {
					JsonObject c = pick(a, "mmsi", "anames=names", "gknames=currgk", "loadid=orderid", "iogkid=pid", "createman");
					c.addProperty("orderid", s.orderid("GF"));
					c.addProperty("otype", fee[0]);
					c.addProperty("onames", fee[1]);
					// Each fee is the ship's zongdun times the rate. A zongdun of 500 at a rate of
					// 2.5 gives "1250.00".
					c.addProperty("ocost", money(num(s(ship, "zongdun")) * num(s(s.settings, fee[2]))));
					c.addProperty("status", "0");
					c.addProperty("successtime", "");
					s.insert("costorders", c);
				}
			}
			return res("true");
		});
		s.on(o, VISA, "updateapply", update(s, "applies", "pid"));
		s.on(o, VISA, "getApplyList", r -> list(newestFirst(s.where("applies", "createman", r.p("userName")), "createtime"), "false"));
		s.on(o, VISA, "seleVisaOrderListAPP", r -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject c : newestFirst(s.where("costorders", "createman", r.p("userName")), "createtime")) {
				// An empty otype or status filter lets every value through.
				if ((r.p("otype").isEmpty() || r.p("otype").equals(s(c, "otype"))) && (r.p("status").isEmpty() || r.p("status").equals(s(c, "status")))) {
					rows.add(c);
				}
			}
			// This listing is paged by the num parameter, not pageSize.
			return list(page(rows, r, "num"), "false");
		});

		// ---- lock passage
		s.on(o, CZ, "getCzListByApp", r -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject lock : s.t("locks")) {
				rows.add(pick(lock, "names", "cdepid", "hdepid", "cdpname"));
			}
			return list(rows, "null");
		});
		s.on(o, CZ, "addczapplyAPP", r -> {
			JsonObject ship = s.find("ships", "mmsi", r.p("mmsi"));
			JsonObject lock = s.find("locks", "cdepid", r.p("czdepid"));
			// The checks run in this order, and the first one that fails sets the reply: bad
			// input, unknown lock, unregistered ship, unfinished application.
			if (!r.p("mmsi").matches("\\d{9}") || r.p("createman").isEmpty()) {
				return res("false");
			}
			if (lock == null) {
				return res("船闸信息有误，请重新选择船闸");
			}
			if (ship == null || s(ship, "registid").isEmpty()) {
				return res("该船舶未在船闸部门登记，不能报闸");
			}
			for (JsonObject a : s.where("czapplies", "mmsi", r.p("mmsi"), "isright", "0")) {
				// An application still open (isright 0) that is declared (isok 0) or queued (isok
				// 1) blocks a new one for the same ship.
				if ("0".equals(s(a, "isok")) || "1".equals(s(a, "isok"))) {
					return res("该船舶已有未完成的过闸申报，请勿重复申报");
				}
			}
			JsonObject a = fill(new JsonObject(), r);
			a.addProperty("orderid", s.orderid("CZ"));
			a.addProperty("direction", r.p("fangxiang"));
			// A new application starts as declared (isok 0) with no queue number. appconfrim gives
			// it one later.
			a.addProperty("isok", "0");
			a.addProperty("isright", "0");
			a.addProperty("queuenumber", "");
			s.insert("czapplies", a);
			JsonObject order = pick(a, "orderid", "mmsi", "names", "cnnames", "cznames", "fangxiang", "direction", "slength", "swidth",
					"sdepth", "zongdun", "czdepid", "createman", "applytime=createtime");
			// The lock fee uses the zongdun sent in the request, not the stored ship's, times the
			// lockFee setting.
			order.addProperty("total", money(num(r.p("zongdun")) * num(s(s.settings, "lockFee"))));
			order.addProperty("status", "0");
			order.addProperty("successtime", "");
			order.addProperty("lunci", "");
			s.insert("czorders", order);
			JsonObject notice = pick(a, "orderid", "username=createman");
			// The contents start with "orderid|", which getNotification strips once the order is
			// confirmed.
			notice.addProperty("contents", s(a, "orderid") + "|" + r.p("cnnames") + "预报闸成功，请于12小时内到达" + s(lock, "cdpname")
					+ "，到达后请确认开始候闸");
			notice.addProperty("isread", "0");
			s.insert("notifications", notice);
			return res("true");
		});
		s.on(o, CZ, "updateCzApply", r -> {
			JsonObject a = s.find("czapplies", "pid", r.p("pid"));
			// Only applications not yet confirmed can be changed.
			if (a == null || !"0".equals(s(a, "isok"))) {
				return res("false");
			}
			fill(a, r);
			// direction is kept equal to fangxiang, since listings filter on direction.
			a.addProperty("direction", s(a, "fangxiang"));
			return res("true");
		});
		s.on(o, CZ, "seleCzhzshipListAPP", r -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			// Sorted on a copy, because newestFirst reorders the list it is given in place.
			for (JsonObject a : newestFirst(new ArrayList<JsonObject>(s.t("czapplies")), "createtime")) {
				if ((r.p("user").isEmpty() || r.p("user").equals(s(a, "createman"))) && (r.p("direction").isEmpty() || r.p("direction").equals(s(a, "direction")))
						&& (r.p("status").isEmpty() || r.p("status").equals(s(a, "isok")))) {
					rows.add(a);
				}
			}
			// rows counts every match, not just the returned page, and pages is always "1".
			return res(rows.isEmpty() ? "false" : page(rows, r, "pageSize"), "rows", String.valueOf(rows.size()), "pages", "1");
		});
		s.on(o, CZ, "seleCzorderAPP", r -> list(newestFirst(s.where("czorders", "createman", r.p("userName")), "createtime"), "false"));
		s.on(o, CZ, "appconfrim", r -> {
			JsonObject a = s.find("czapplies", "orderid", r.p("orderid"));
			if (a == null || !"0".equals(s(a, "isok"))) {
				return res("false");
			}
			List<JsonObject> q = queue(s, s(a, "czdepid"), s(a, "fangxiang"));
			// The new queue number is one past the last in the queue, or 1 for an empty queue.
			// With numbers 3, 4 and 7 waiting, it becomes 8.
			a.addProperty("queuenumber", String.valueOf(q.isEmpty() ? 1 : (int) num(s(q.get(q.size() - 1), "queuenumber")) + 1));
			a.addProperty("isok", "1");
			a.addProperty("waittime", now());
			for (JsonObject n : s.where("notifications", "orderid", r.p("orderid"))) {
				// This is what getNotification reads to reword the notice as confirmed.
				n.addProperty("confirmed", "1");
			}
			return res("true");
		});
		s.on(o, CZ, "getbigsmallhznum", r -> {
			JsonObject a = s.find("czapplies", "orderid", r.p("orderid"));
			if (a == null || !"1".equals(s(a, "isok"))) {
				return res("false");
			}
			int big = 0, small = 0;
			for (JsonObject q : queue(s, s(a, "czdepid"), s(a, "fangxiang"))) {
				// Only ships ahead in the queue, with smaller queue numbers, are counted.
				if (num(s(q, "queuenumber")) < num(s(a, "queuenumber"))) {
					// A ship is big when its length reaches the bigShipLength setting. The reply
					// is "big#small", such as "2#3".
					if (num(s(q, "slength")) >= num(s(s.settings, "bigShipLength"))) {
						big++;
					} else {
						small++;
					}
				}
			}
			return res(big + "#" + small);
		});
		s.on(o, CZ, "checklinkqytogz", r -> res(s(s.settings, "linkqytogz")));

		// ---- ferry reports with photos
		StubServer.Route ferry = r -> {
			JsonObject f;
			// One route serves both operators and tells them apart by the operator parameter.
			if ("modifyApply".equals(r.p("operator"))) {
				f = s.find("ferries", "pid", r.p("pid"), "orderid", r.p("orderid"));
				// A report can be changed only before its leavetime is set.
				if (f == null || !s(f, "leavetime").isEmpty()) {
					return "false";
				}
			} else {
				if (!r.p("mmsi").matches("\\d{9}") || r.p("createman").isEmpty()) {
					return "false";
				}
				f = new JsonObject();
				f.addProperty("orderid", s.orderid("DC"));
				f.addProperty("leavetime", "");
				f.addProperty("isok", "0");
				// A new report takes its zone from the ship's latest port call.
				f.addProperty("zonename", s(lastCall(s, r.p("mmsi")), "zonename"));
				s.insert("ferries", f);
			}
			// The request parameters are copied on after the defaults above, so sent values
			// replace them.
			fill(f, r);
			if (!r.files.isEmpty()) {
				StringBuilder names = new StringBuilder();
				for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
					// The photos are stored under the report's orderid, so
					// /images/upload/orderid/filename can serve them later.
					uploads.put(s(f, "orderid") + "/" + file.getKey(), file.getValue());
					names.append(names.length() == 0 ? "" : "#").append(file.getKey());
				}
				// Photo names are joined by '#' and replace any earlier imgurl. A request with no
				// files leaves imgurl unchanged.
				f.addProperty("imgurl", names.toString());
			}
			// This route replies with bare text, not through res.
			return "true";
		};
		s.on(o, PA, "uploadPaiZhao", ferry);
		s.on(o, PA, "modifyApply", ferry);
		s.on(o, PA, "getApplyList", r -> {
			List<JsonObject> rows = newestFirst(s.where("ferries", "createman", r.p("userName")), "createtime");
			// The page count rounds up: 11 reports at 5 per page give (11+4)/5 = 3.
			int size = (int) num(r.p("pageSize")), pages = size <= 0 || rows.isEmpty() ? 1 : (rows.size() + size - 1) / size;
			return res(rows.isEmpty() ? "false" : page(rows, r, "pageSize"), "pages", String.valueOf(pages), "rows", String.valueOf(rows.size()));
		});
		s.on(o, "/images/", null, r -> {
			if (r.path.startsWith("/images/upload/")) {
				// Upload paths give the stored bytes, or null when none are stored under that key.
				return uploads.get(r.path.substring("/images/upload/".length()));
			}
			// Only .jpg files under /images/lunci/ are drawn; any other path gives null.
			return r.path.startsWith("/images/lunci/") && r.path.endsWith(".jpg") ? sketch(r.path) : null;
		});

		// ---- labels and trade plans
		s.on(o, "/sys/pm/templabelAction.do", "add", r -> {
			// A name of only blanks counts as empty.
			if (r.p("names").trim().isEmpty()) {
				return "名称不能为空";
			}
			// Label names are unique per creator.
			if (s.find("labels", "names", r.p("names"), "createman", r.p("userName")) != null) {
				return "该标注名称已存在";
			}
			JsonObject label = fill(new JsonObject(), r, "names", "remark", "geom");
			label.addProperty("createman", r.p("userName"));
			s.insert("labels", label);
			return "true";
		});
		s.on(o, "/sys/pm/templabelAction.do", "selectLabel", r -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject label : s.t("labels")) {
				if (like(label, "names", r.p("names"))) {
					rows.add(label);
				}
			}
			return list(rows, "false");
		});
		s.on(o, "/sys/woods/WoodsAction.do", "seleWdPlanList", r -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject w : newestFirst(s.where("woodapplies", "createman", r.p("shipman")), "createtime")) {
				// iscom "1" keeps only plans with status "1"; any other value keeps all of them.
				if (!"1".equals(r.p("iscom")) || "1".equals(s(w, "status"))) {
					JsonObject plan = pick(w, "pid", "mmsi", "names", "cnnames", "loadgk=currgk", "aimgk=togk", "gklinkman=mjlinkman",
							"gklinkhone=mjlinkphone", "shipman", "shiplinkman=shipman", "shiplinkhone=shiplink", "orderid", "appguid=wid",
							"createtime", "guid=pid", "loadtime=zhtime", "starttime", "endtime", "entertime=starttime", "leavetime=endtime");
					// zxtype is always "0".
					plan.addProperty("zxtype", "0");
					rows.add(plan);
				}
			}
			return list(rows, "false");
		});
	}

	/** the sketch of a lock round: the chamber with one box per ship planned in it (the round's digits give the count) */
	static byte[] sketch(String path) throws java.io.IOException {
		String digits = path.replaceAll("\\D", "");
		// Only the last nine digits are read, so parseLong cannot overflow. The result is 1 to 6
		// boxes, and 1 when the path has no digits. /images/lunci/R1234.jpg gives 1234 % 6 = 4, so
		// 5 boxes.
		int ships = digits.isEmpty() ? 1 : 1 + (int) (Long.parseLong(digits.substring(Math.max(0, digits.length() - 9))) % 6);
		BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0x2E86C1));
		g.fillRect(0, 0, 320, 160);
		g.setColor(Color.LIGHT_GRAY);
		// The grey chamber, from (10, 20) to (310, 140), inside the blue water.
		g.fillRect(10, 20, 300, 120);
		g.setColor(new Color(0xE67E22));
		for (int i = 0; i < ships; i++) {
			// Three boxes per row, 95 px apart across and 55 px down. The fifth box (i = 4) sits
			// at (115, 85) and ends at y = 130, still inside the chamber.
			g.fillRect(20 + (i % 3) * 95, 30 + (i / 3) * 55, 85, 45);
		}
		// The graphics context is released before encoding.
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The image is encoded as JPEG into memory and served as the reply body.
		ImageIO.write(img, "jpg", out);
		return out.toByteArray();
	}
}
