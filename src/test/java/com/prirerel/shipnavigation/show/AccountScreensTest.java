package com.prirerel.shipnavigation.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.TwoStatePreference;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prirerel.shipnavigation.CordovaPage;
import com.prirerel.shipnavigation.ScreenTests;
import com.prirerel.shipnavigation.StartApp;
import com.prirerel.shipnavigation.entity.UserInfo;
import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.service.HandleApplication;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.Methods;
import com.prirerel.shipnavigation.utils.MyHttp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Log in, register, quick login and the passwords, each started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends ScreenTests {

	/** The main screen as the launcher leaves it, its own start-up requests (permissions) set aside. */
	static MainActivity main() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return main;
	}

	/** The screen that the page's cordova.exec of the action opens over the main screen. */
	static Activity pageOpens(String action, Object... args) throws Exception {
		MainActivity main = main();
		new CordovaPage(HomeFragment.homeFragment).exec(action, args);
		return StartApp.next(main);
	}

	/** Types the text into the view of the activity. */
	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Waits until the latest toast (tips included) shows the text. */
	static void toast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Waits until the activity finishes. */
	static void finished(final Activity activity) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	/** The error the text view shows, or null. */
	static String error(Activity activity, int id) {
		CharSequence error = ((TextView) activity.findViewById(id)).getError();
		return error == null ? null : error.toString();
	}

	/** Clicks the button; the field then shows the error. */
	static void refused(Activity activity, int button, int field, String error) {
		activity.findViewById(button).performClick();
		assertEquals(error, error(activity, field));
	}

	/** The user centre's login state (0 signed in) for the name and password, as LoginActivity asks it. */
	static int login(String name, String password) throws Exception {
		return new JSONObject(MyHttp.getServerInfo(Constants.USER_CENTER + "/service/login?userMrn="
				+ "urn:mrn:china:client:app:v1:" + name + "&password="
				+ URLEncoder.encode(Base64.encodeToString(password.getBytes(), Base64.DEFAULT), "UTF-8"))).getInt("state");
	}

	/** 登录 from the home tip: the user centre signs the user in with the pid it gives; the user is remembered. */
	@Test
	public void logInFromTheHomeTip() throws Exception {
		Constants.loginUser = null;
		MainActivity main = main();
		new CordovaPage(HomeFragment.homeFragment).exec("initLogin");
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity login = StartApp.next(main);
		type(login, R.id.edi_num, "13800000001");
		type(login, R.id.edi_pwd, "Ship@2024");
		login.findViewById(R.id.btn_enter).performClick();
		finished(login);

		assertEquals("13800000001", Constants.loginUser.getNames());
		assertEquals("1", Constants.loginUser.getPid());
		assertFalse(tip.isShowing());
		assertEquals("Ship@2024", login.getSharedPreferences("users", Context.MODE_PRIVATE).getString("pwd", null));
		Cursor known = HandleApplication.dbHelper.getReadableDatabase().rawQuery(
				"select pwd from shipusers where userid=?", new String[] { "13800000001" });
		assertTrue(known.moveToFirst());
		assertEquals("Ship@2024", known.getString(0));
		known.close();

		// menu "11" opens login again: the remembered user is offered and signed in at once
		main.openMenu("11");
		Activity again = StartApp.next(main);
		assertEquals("13800000001", ((AutoCompleteTextView) again.findViewById(R.id.edi_num)).getAdapter().getItem(0));
		finished(again);
	}

	/** Login checks: empty fields send nothing, no network, a wrong password; after logout it reopens the main screen. */
	@Test
	public void loginChecksAndLogout() throws Exception {
		Constants.loginUser = null;
		Intent logout = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("isExit", true);
		Activity login = Robolectric.buildActivity(LoginActivity.class, logout).setup().get();
		login.findViewById(R.id.btn_enter).performClick();
		assertNull(ShadowAlertDialog.getLatestDialog());

		ConnectivityManager net = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = net.getActiveNetworkInfo();
		shadowOf(net).setActiveNetworkInfo(null);
		type(login, R.id.edi_num, "13800000002");
		type(login, R.id.edi_pwd, "Port#2024");
		login.findViewById(R.id.btn_enter).performClick();
		toast("请打开网络连接");
		assertNull(ShadowAlertDialog.getLatestDialog());

		shadowOf(net).setActiveNetworkInfo(connected);
		login.findViewById(R.id.btn_enter).performClick();
		toast("登录失败");
		assertNull(Constants.loginUser);
		assertFalse(login.isFinishing());

		type(login, R.id.edi_pwd, "Port#2024a");
		login.findViewById(R.id.btn_enter).performClick();
		finished(login);
		assertEquals("2", Constants.loginUser.getPid());
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	/** Waits until RegistActivity has the phone check's answer: true when the number is free. */
	static void phoneChecked(final Activity regist, final boolean free) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ReflectionHelpers.<Boolean>getField(regist, "flag") == free
						&& (free || "手机号已被注册".equals(error(regist, R.id.regist_phone)));
			}
		});
	}

	/** 注册 from the page's startRegisgerPage: a free number, its SMS code, the form; the new user can log in. */
	@Test
	public void registerFromThePage() throws Exception {
		Activity regist = pageOpens("startRegisgerPage", "");
		type(regist, R.id.regist_phone, "13800000009");
		phoneChecked(regist, true);
		regist.findViewById(R.id.regist_btn_yzm).performClick();
		toast("获取验证码成功");
		assertFalse(regist.findViewById(R.id.regist_btn_yzm).isClickable());

		type(regist, R.id.regist_nickName, "chenhang");
		type(regist, R.id.regist_person, "陈航");
		type(regist, R.id.regist_password, "Abcdef1!");
		type(regist, R.id.regist_confi_pwd, "Abcdef1!");
		type(regist, R.id.regist_authcode, StubServer.startForTests().verificationCode("13800000009"));
		((CheckBox) regist.findViewById(R.id.cbAgree)).setChecked(true);
		regist.findViewById(R.id.regist_submit).performClick();
		finished(regist);
		toast("注册成功");
		assertEquals(0, login("13800000009", "Abcdef1!"));
	}

	/** The register form's checks in their order, the taken number, and a code never sent. */
	@Test
	public void registerChecksInOrder() throws Exception {
		Activity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(regist, R.id.regist_phone, "1380000");
		refused(regist, R.id.regist_btn_yzm, R.id.regist_phone, "请输入正确手机号");

		regist.findViewById(R.id.regist_submit).performClick();
		toast("必须同意用户协议，才能继续注册");
		((CheckBox) regist.findViewById(R.id.cbAgree)).setChecked(true);
		type(regist, R.id.regist_phone, "");
		refused(regist, R.id.regist_submit, R.id.regist_phone, "联系电话不能为空");
		type(regist, R.id.regist_phone, "13800000001");
		phoneChecked(regist, false);
		refused(regist, R.id.regist_submit, R.id.regist_person, "真实姓名不能为空");
		type(regist, R.id.regist_person, "张船长");
		type(regist, R.id.regist_password, "abcdef1!");
		refused(regist, R.id.regist_submit, R.id.regist_password, "密码必须是包含大写字母、小写字母、数字、特殊符号的8位以上组合");
		type(regist, R.id.regist_password, "Abcdef1!");
		refused(regist, R.id.regist_submit, R.id.regist_confi_pwd, "两次输入密码不一致");
		type(regist, R.id.regist_confi_pwd, "Abcdef1!");
		regist.findViewById(R.id.regist_submit).performClick();
		toast("手机号已被注册");
		ShadowToast.reset();
		regist.findViewById(R.id.regist_btn_yzm).performClick();
		toast("手机号已被注册");

		type(regist, R.id.regist_phone, "13800000008");
		phoneChecked(regist, true);
		refused(regist, R.id.regist_submit, R.id.regist_authcode, "验证码不能为空");
		type(regist, R.id.regist_authcode, "123456");
		regist.findViewById(R.id.regist_submit).performClick();
		toast("注册失败");
		assertFalse(regist.isFinishing());
	}

	/** Waits until the home page's web view is told to run the script. */
	static void pageRuns(final String script) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return script.equals(shadowOf(HomeFragment.mwebView).getLastLoadedUrl());
			}
		});
	}

	/**
	 * 快捷登录 (nothing starts it; opened as Android would): a registered phone goes to the page, another to
	 * registration; WeChat goes to the page; QQ reaches the QQ SDK's login, which can't run on this JVM.
	 */
	@Test
	public void quickLoginHandsOverToThePage() throws Exception {
		main();
		Activity quick = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
		assertEquals("弹卡", ((TextView) quick.findViewById(R.id.login_phone)).getText().toString());
		assertEquals("0", PreferenceManager.getDefaultSharedPreferences(quick).getString(QuickLoginActivity.SIMCARD, null));
		type(quick, R.id.shouji_input, "13800000001");
		quick.findViewById(R.id.login_phone_btn).performClick();
		pageRuns("javascript:JavaToJsFuc.phoneLogin(\"13800000001\")");

		type(quick, R.id.shouji_input, "13800000007");
		quick.findViewById(R.id.login_phone_btn).performClick();
		toast("手机号未注册");
		assertEquals(RegistActivity.class.getName(), StartApp.next(quick).getClass().getName());

		quick.findViewById(R.id.wchat_login).performClick();
		pageRuns("javascript:Login.weChactLogin()");

		try {
			quick.findViewById(R.id.qq_login).performClick();
		} catch (LinkageError hostLimit) {
			// the SDK's thread pool asks for more core threads than its maximum, which Java 9+ refuses
		}
		assertEquals("正在发起QQ授权登录,请稍等...", ShadowToast.getTextOfLatestToast());

		quick.findViewById(R.id.user_pw_login).performClick();
		assertTrue(quick.isFinishing());
	}

	/** 修改密码 from the page's modifyPsd, signed in through LoginActivity: sent with the pid the login gave. */
	@Test
	public void changePasswordWithThePidOfTheLogin() throws Exception {
		Constants.loginUser = null;
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edi_num, "13800000002");
		type(login, R.id.edi_pwd, "Port#2024a");
		login.findViewById(R.id.btn_enter).performClick();
		finished(login);
		Activity modify = pageOpens("modifyPsd");

		refused(modify, R.id.btnModifyPwd, R.id.new_pwd_1, "请输入新密码");
		type(modify, R.id.new_pwd_1, "Port#2024b");
		refused(modify, R.id.btnModifyPwd, R.id.new_pwd_2, "两次输入密码不一致");
		type(modify, R.id.new_pwd_2, "Port#2024b");
		modify.findViewById(R.id.btnModifyPwd).performClick();
		toast("修改成功，下次登陆生效");
		assertTrue(modify.isFinishing());
		assertEquals(0, login("13800000002", "Port#2024b"));
		post(Constants.QY_SERVER_URL + Constants.QY_USER_ACTION, "operator", "updateUser", "pid", "2", "passwd", "Port#2024a");
	}

	/** The password update refused: a user the server does not know. */
	@Test
	public void changePasswordRefused() throws Exception {
		Constants.loginUser = new UserInfo();
		Activity modify = Robolectric.buildActivity(ModifyPwd.class).setup().get();
		type(modify, R.id.new_pwd_1, "Port#2024b");
		type(modify, R.id.new_pwd_2, "Port#2024b");
		modify.findViewById(R.id.btnModifyPwd).performClick();
		toast("密码修改失败");
		assertFalse(modify.isFinishing());
	}

	/** Fills ModifyPwdActivity's form and submits it. */
	static void reset(Activity forget, String phone, String code, String password, String confirm) {
		type(forget, R.id.mod_phone, phone);
		type(forget, R.id.mod_authcode, code);
		type(forget, R.id.mod_password, password);
		type(forget, R.id.mod_confi_pwd, confirm);
		forget.findViewById(R.id.mod_submit).performClick();
	}

	/** 忘记密码 from the page's startForgetPage: the checks, then each reply of the reset (2, 3, 4, then 0). */
	@Test
	public void forgotPasswordFromThePage() throws Exception {
		Activity forget = pageOpens("startForgetPage", "");
		type(forget, R.id.mod_phone, "1380000000");
		refused(forget, R.id.mod_btn_yzm, R.id.mod_phone, "请输入正确手机号");

		reset(forget, "1380000000", "", "", "");
		toast("请输入正确手机号码");
		reset(forget, "13800000002", "", "", "");
		toast("请输入短信验证码");
		reset(forget, "13800000002", "000000", "port#2024a", "");
		toast("密码必须是包含大写字母、小写字母、数字、特殊符号的8位以上组合");
		reset(forget, "13800000002", "000000", "Port#2024a", "Port#2024b");
		toast("两次输入密码不一致，请重输");
		reset(forget, "13900000000", "000000", "Port#2024a", "Port#2024a");
		toast("用户不存在");
		reset(forget, "13800000002", "000000", "Port#2024a", "Port#2024a");
		toast("验证码已过期");

		forget.findViewById(R.id.mod_btn_yzm).performClick();
		toast("获取验证码成功");
		String code = StubServer.startForTests().verificationCode("13800000002");
		reset(forget, "13800000002", code.equals("000000") ? "111111" : "000000", "Port#2024a", "Port#2024a");
		toast("验证码错误");
		reset(forget, "13800000002", code, "Port#2024a", "Port#2024a");
		toast("修改成功");
		assertTrue(forget.isFinishing());
		assertEquals("javascript:Login.loadUrlLogin()", shadowOf(HomeFragment.mwebView).getLastLoadedUrl());
		assertEquals(0, login("13800000002", "Port#2024a"));
	}

	/** 设置 from menu "10": the legend; save applies the ferry messages and ship names, keeps the page's map mode; the password entry. */
	@Test
	public void settingsSaveAndOpenThePasswordChange() throws Exception {
		MainActivity main = main();
		new CordovaPage(HomeFragment.homeFragment).exec("updateSetting", "{\"bindMethod\":1}");
		main.openMenu("10");
		PreferenceActivity settings = (PreferenceActivity) StartApp.next(main);
		settings.findPreference("preference_ship_legend").performClick(settings.getPreferenceScreen());
		AlertDialog legend = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(legend.isShowing());
		assertEquals("船舶图例", ((TextView) ((ViewGroup) shadowOf(legend).getView()).getChildAt(0)).getText().toString());
		legend.dismiss();

		((TwoStatePreference) settings.findPreference("ferry_msg")).setChecked(false);
		((TwoStatePreference) settings.findPreference("preference_switch_shipname")).setChecked(true);
		HomeFragment.isShowShipName = false;
		assertTrue(shadowOf(settings).clickMenuItem(0));
		assertFalse(Methods.ferryMsgFlag);
		assertTrue(HomeFragment.isShowShipName);
		assertEquals(1, Methods.MAPMODE);
		assertTrue(settings.isFinishing());

		main.openMenu("10");
		settings = (PreferenceActivity) StartApp.next(main);
		settings.findPreference("modify_pwd").performClick(settings.getPreferenceScreen());
		assertEquals(ModifyPwd.class.getName(), StartApp.next(settings).getClass().getName());
		assertTrue(settings.isFinishing());
	}
}
