/*
 * Stands in for the API server (Constants.API_SERVER_URL: /usermanage/v1 accounts, /vessellock lock queues,
 * /feetManage fleets), the user centre (USER_CENTER: /service/login) and the port and trade server
 * (BJ_SERVER_URL: /app/gkapply port calls, /app/wood trade orders and messages, /app/uploadWarning).
 */
package stubserver;

import static stubserver.StubServer.fill;
import static stubserver.StubServer.list;
import static stubserver.StubServer.num;
import static stubserver.StubServer.pick;
import static stubserver.StubServer.res;
import static stubserver.StubServer.s;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;

class Services {

	/** {"code":200, ...} or {"state":n} replies of the API server */
	static JsonObject reply(String key, int value, Object... more) {
		JsonObject o = new JsonObject();
		o.addProperty(key, value);
		for (int i = 0; i < more.length; i += 2) {
			o.add((String) more[i], StubServer.json(more[i + 1]));
		}
		return o;
	}

	/** the app sends passwords as Base64 (with a trailing line break) */
	static String base64(String text) {
		try {
			return new String(Base64.getMimeDecoder().decode(text.trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	/** 0 when the code is the one last sent to the phone and still valid, 3 when expired or never sent, 4 when wrong */
	static int checkCode(StubServer s, String phone, String code) {
		String[] sent = s.codes.get(phone);
		if (sent == null || System.currentTimeMillis() - Long.parseLong(sent[1]) > num(s(s.settings, "codeMinutes")) * 60000) {
			return 3;
		}
		return sent[0].equals(code.trim()) ? 0 : 4;
	}

	static void register(final StubServer s) {
		final Random random = new Random();

		// ---- user centre and accounts
		s.on("usercenter", "/service/login", null, r -> {
			String name = r.p("userMrn").replace("urn:mrn:china:client:app:v1:", "").trim();
			String password = base64(r.p("password"));
			for (JsonObject u : s.t("users")) {
				if ((name.equals(s(u, "names")) || name.equals(s(u, "phone"))) && !password.isEmpty() && password.equals(s(u, "password"))) {
					return reply("state", 0, "userInfo", Office.userInfo(u));
				}
			}
			return reply("state", 1, "message", "用户名或密码错误");
		});
		String um = "/usermanage/v1/";
		s.on("services", um + "isExist", null, r -> {
			String phone = s(r.param(), "phone");
			return phone.isEmpty() ? reply("code", 400, "state", 0) : reply("code", 200, "state", s.find("users", "phone", phone) == null ? 0 : 1);
		});
		s.on("services", um + "getVerificationCode", null, r -> {
			String phone = s(r.param(), "phone");
			if (!phone.matches("\\d{11}")) {
				return reply("state", 1);
			}
			String code = String.format("%06d", random.nextInt(1000000));
			s.codes.put(phone, new String[] { code, String.valueOf(System.currentTimeMillis()) });
			System.out.println("stubserver: verification code for " + phone + " is " + code);
			return reply("state", 0);
		});
		s.on("services", um + "userRegister", null, r -> {
			JsonObject p = r.param();
			String phone = s(p, "phone"), password = base64(s(p, "password"));
			if (!phone.matches("\\d{11}") || password.isEmpty()) {
				return reply("state", 5);
			}
			if (s.find("users", "phone", phone) != null) {
				return reply("state", 1);
			}
			int state = checkCode(s, phone, s(p, "verificationCode"));
			if (state == 0) {
				JsonObject u = pick(p, "phone", "nickname", "realname", "email", "company");
				u.addProperty("names", phone);
				u.addProperty("password", password);
				u.addProperty("mmsi", "");
				s.insert("users", u);
				s.codes.remove(phone);
			}
			return reply("state", state);
		});
		s.on("services", um + "reSetPassword", null, r -> {
			JsonObject p = r.param();
			JsonObject u = s.find("users", "phone", s(p, "phone"));
			String password = base64(s(p, "password"));
			int state = u == null ? 2 : password.isEmpty() ? 5 : checkCode(s, s(p, "phone"), s(p, "verificationCode"));
			if (state == 0) {
				u.addProperty("password", password);
				s.codes.remove(s(p, "phone"));
			}
			return reply("state", state);
		});

		// ---- lock queues and fleets
		s.on("services", "/vessellock/BJ/v1/getQueueList", null, r -> {
			JsonObject p = r.param();
			JsonObject lock = s.find("locks", "lockId", s(p, "lockId"));
			if (lock == null || s(p, "direction").isEmpty()) {
				return reply("code", 404, "data", new ArrayList<JsonObject>());
			}
			List<JsonObject> data = new ArrayList<JsonObject>();
			for (JsonObject a : Office.queue(s, s(lock, "cdepid"), s(p, "direction"))) {
				JsonObject q = pick(a, "queuenumber", "cnname=cnnames", "mmsi", "length=slength", "width=swidth", "time=waittime");
				q.addProperty("isfirst", (int) num(s(a, "isfirst")));
				q.addProperty("ishangup", (int) num(s(a, "ishangup")));
				data.add(q);
			}
			return reply("code", 200, "data", data);
		});
		s.on("services", "/feetManage/feetList/v1/vesselAdd", null, r -> {
			JsonObject p = r.param();
			JsonObject ship = s.find("ships", "mmsi", s(p, "mmsi"));
			if (ship == null || s.find("users", "names", s(p, "username")) == null
					|| s.find("fleets", "username", s(p, "username"), "mmsi", s(p, "mmsi")) != null) {
				return reply("state", 1);
			}
			JsonObject f = s.insert("fleets", pick(ship, "mmsi", "names", "cnnames"));
			f.addProperty("username", s(p, "username"));
			f.addProperty("isais", "0");
			return reply("state", 0);
		});

		// ---- port calls
		String gk = "/app/gkapply/";
		s.on("bj", gk + "getShipCnInfo", null, r -> {
			JsonObject ship = s.find("ships", "mmsi", r.p("mmsi"));
			return res(ship == null ? "false" : pick(ship, "names", "cnnames", "linkman", "linkphone", "depth"));
		});
		s.on("bj", gk + "getAllGoods", null, r -> {
			JsonObject goods = new JsonObject();
			goods.add("content", StubServer.arr(s.t("bjgoods")));
			goods.add("contentType", StubServer.arr(s.t("bjgoodstypes")));
			return res(goods);
		});
		s.on("bj", gk + "getAllGkNames", null, r -> list(s.t("bjports"), "fail"));
		s.on("bj", gk + "applyGk", null, r -> {
			if (!r.p("mmsi").matches("\\d{9}") || r.p("currgk").isEmpty() || r.p("wood").isEmpty() || r.p("createman").isEmpty()) {
				return "false";
			}
			if (s.find("gkapplies", "mmsi", r.p("mmsi"), "currgk", r.p("currgk"), "isok", "0") != null) {
				return "该船舶在此码头已有待处理的报港申请";
			}
			JsonObject a = fill(new JsonObject(), r, "mmsi", "names", "currgk", "togk", "water", "linkman", "linkphone", "createman", "remark",
					"iszx");
			a.addProperty("cnnames", r.p("cnames"));
			a.addProperty("orderid", s.orderid("GK"));
			a.addProperty("depid", "");
			a.addProperty("isman", "0");
			a.addProperty("islock", "0");
			a.addProperty("isok", "0");
			s.insert("gkapplies", a);
			for (String line : r.p("wood").split("\\*")) {
				String[] f = (line + "# # # # ").split("#");
				JsonObject con = new JsonObject();
				con.addProperty("woid", s(a, "orderid"));
				con.addProperty("loadcon", f[0].trim());
				con.addProperty("loadtype", f[1].trim());
				con.addProperty("loadnum", f[2].trim());
				con.addProperty("loadhpm", f[3].trim());
				con.addProperty("xz", f[4].trim());
				con.addProperty("wtype", r.p("jzxtype"));
				s.insert("gkapplycons", con);
			}
			JsonObject ship = s.find("ships", "mmsi", r.p("mmsi"));
			return ship == null || s(ship, "registid").isEmpty() ? "norank" : "true";
		});
		s.on("bj", gk + "getApplyList", null, r -> list(Office.newestFirst(s.where("gkapplies", "createman", r.p("createman")), "createtime"), "false"));
		s.on("bj", gk + "getApplyGkInfo", null, r -> list(s.where("gkapplycons", "woid", r.p("orderid")), "false"));

		// ---- trade orders, applications to carry them, messages
		String wood = "/app/wood/";
		s.on("bj", wood + "getWoodList", null, r -> list(Office.newestFirst(new ArrayList<JsonObject>(s.t("woods")), "createtime"), "false"));
		s.on("bj", wood + "getWoodInfo", null, r -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject c : s.where("woodcontents", "orderid", r.p("orderid"))) {
				if ("0".equals(s(c, "wtype")) ? num(s(c, "stocknum")) > 0 : "0".equals(s(c, "status"))) {
					rows.add(c);
				}
			}
			return res(rows);
		});
		s.on("bj", wood + "applyWoods", null, r -> {
			JsonObject order = s.find("woods", "orderid", r.p("orderid"));
			String[] woids = r.p("woid").split("#"), wnums = r.p("wnum").split("#"), prices = r.p("price").split("#");
			if (order == null || !r.p("mmsi").matches("\\d{9}") || r.p("woid").isEmpty() || r.p("createman").isEmpty()) {
				return "false";
			}
			List<JsonObject> chosen = new ArrayList<JsonObject>();
			for (int i = 0; i < woids.length; i++) {
				JsonObject c = s.find("woodcontents", "orderid", r.p("orderid"), "childoid", woids[i]);
				boolean bulk = c != null && "0".equals(s(c, "wtype"));
				double qty = bulk ? num(i < wnums.length ? wnums[i] : "") : 1;
				if (c == null || (bulk ? qty <= 0 || qty > num(s(c, "stocknum")) : !"0".equals(s(c, "status")))) {
					return "所选货物已不足，请重新选择";
				}
				chosen.add(c);
			}
			JsonObject rec = fill(new JsonObject(), r, "mmsi", "names", "cnnames", "orderid", "shipman", "shiplink", "account", "createman",
					"remark", "water", "wtype", "totalprice");
			rec.addProperty("wid", s.orderid("W"));
			for (String k : new String[] { "currgk", "togk", "zhtime", "starttime", "endtime", "mjlinkman=linkman", "mjlinkphone=linkphone" }) {
				String[] kk = k.split("=");
				rec.addProperty(kk[0], s(order, kk[kk.length - 1]));
			}
			rec.addProperty("status", "0");
			s.insert("woodapplies", rec);
			for (int i = 0; i < chosen.size(); i++) {
				JsonObject c = chosen.get(i);
				boolean bulk = "0".equals(s(c, "wtype"));
				double qty = bulk ? num(wnums[i]) : num(s(c, "loadnum"));
				double price = num(i < prices.length ? prices[i] : "");
				if (bulk) {
					c.addProperty("stocknum", new java.math.BigDecimal(String.valueOf(num(s(c, "stocknum")) - qty)).stripTrailingZeros().toPlainString());
				} else {
					c.addProperty("status", "1");
				}
				JsonObject line = pick(c, "loadcon", "loadtype", "loadhpm", "loadnum", "wtype");
				line.addProperty("wid", s(rec, "wid"));
				line.addProperty("wnum", bulk ? wnums[i] : s(c, "loadnum"));
				line.addProperty("appnum", bulk ? wnums[i] : "1");
				line.addProperty("price", Office.money(price));
				line.addProperty("loadprice", Office.money(price * qty));
				s.insert("woodapplycons", line);
			}
			JsonObject msg = pick(rec, "username=createman", "orderid");
			msg.addProperty("contents", "您对订单" + r.p("orderid") + "的承运申请已提交，等待货主确认");
			msg.addProperty("isread", "0");
			s.insert("trademsgs", msg);
			return "true";
		});
		s.on("bj", wood + "getApplyList", null, r -> list(Office.newestFirst(s.where("woodapplies", "createman", r.p("createman")), "createtime"), "false"));
		s.on("bj", wood + "getApplyWdInfo", null, r -> list(s.where("woodapplycons", "wid", r.p("wid")), "false"));
		s.on("bj", wood + "getMsgList", null, r -> {
			List<JsonObject> rows = Office.newestFirst(s.where("trademsgs", "username", r.p("username")), "createtime");
			for (JsonObject m : rows) {
				m.addProperty("isread", "1");
			}
			return list(rows, "null");
		});
		s.on("bj", wood + "getIsExistNewMsg", null, r -> s.where("trademsgs", "username", r.p("username"), "isread", "0").isEmpty() ? "false" : "true");
		s.on("bj", "/app/uploadWarning/updateWarning", null, r -> {
			if (r.p("user").isEmpty() || r.p("geom").isEmpty()) {
				return "false";
			}
			s.insert("warnings", fill(new JsonObject(), r, "type", "content", "user", "geom", "mmsi"));
			return "true";
		});
	}
}
