/*
 * Links the web page to native Android code as a Cordova plugin: execute matches each action name
 * sent from JavaScript and hands the first argument, or the whole array, to one handler method.
 * Handlers read or rewrite shared static state (Constants.loginUser, Methods.FLEETS,
 * Methods.MAPMODE, HomeFragment.isOnlyShowFleet), post MainMessage, HomeMessage or MqttTopic
 * events on the default EventBus, start activities, run JavaScript in HomeFragment.mwebView, or
 * call the verification SDK, Beta and MainActivity.mXnSupport. Many handlers send their reply
 * before doing their work, so a "suc" reply does not report whether that work succeeded.
 * updateUserInfo and updateAllFleet fill in the login and fleet state that getLoginInfo, getFleets
 * and the bind handlers read later.
 */
package com.prirerel.shipnavigation.cordovaplugin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.cordova.verification.JVerificationPlugin;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;

import com.alibaba.fastjson.JSON;
import com.android.business.adapter.DataAdapterInterface;
import com.google.gson.Gson;
import com.prirerel.shipnavigation.entity.Fleet;
import com.prirerel.shipnavigation.entity.MyAisShip;
import com.prirerel.shipnavigation.entity.UserInfo;
import com.prirerel.shipnavigation.eventbus.HomeMessage;
import com.prirerel.shipnavigation.eventbus.MainMessage;
import com.prirerel.shipnavigation.eventbus.MqttTopic;
import com.prirerel.shipnavigation.fragment.HomeFragment;
import com.prirerel.shipnavigation.show.ApplyGateActivity;
import com.prirerel.shipnavigation.show.DSS.PlayOnlineActivity;
import com.prirerel.shipnavigation.show.GuoZhaPingZheng;
import com.prirerel.shipnavigation.show.LockAgeNotifiActivity;
import com.prirerel.shipnavigation.show.MainActivity;
import com.prirerel.shipnavigation.show.ModifyPwdActivity;
import com.prirerel.shipnavigation.show.R;
import com.prirerel.shipnavigation.show.RegistActivity;
import com.prirerel.shipnavigation.show.SearchShipActivity;
import com.prirerel.shipnavigation.show.ShipAddtionActivity;
import com.prirerel.shipnavigation.show.SketchActivity;
import com.prirerel.shipnavigation.show.trade.TradeNotifiActivity;
import com.prirerel.shipnavigation.utils.CharUtil;
import com.prirerel.shipnavigation.utils.Constants;
import com.prirerel.shipnavigation.utils.ExceptionUtil;
import com.prirerel.shipnavigation.utils.L;
import com.prirerel.shipnavigation.utils.Methods;
import com.prirerel.shipnavigation.utils.MyHttp;
import com.prirerel.shipnavigation.utils.Util;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.talderix.support.XnSupport;
import com.talderix.xnapi.ais.model.AISShip;
import com.talderix.xnapi.common.model.Latlng;
import com.talderix.xnapi.common.model.Location;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 实现的接口供前端调用
 */
public class CustomPlugins extends CordovaPlugin {

    private static final String TAG = CustomPlugins.class.getName();

    public static EditText nameInput = null;

    private DataAdapterInterface dataAdapterInterface;

    /**
     * Login-screen configuration built by jgConfigUI; each call replaces it with a new one before
     * passing it to the verification SDK.
     */
    public JVerifyUIConfig uiConfig;
 

    /*

     以下是部分接口列表:

     1.自动识别输入框，判断是MMSI还是根据汉字名称或者英文名称进行匹配
     第一个参数：输入框的文字
     插件的命令名称：autoShipType
     成功后在callbackContext.success()写入一个字符串参数表示当前判断的输入结果类型，
     返回mmsi表示当前输入的是mmsi（8位及以上的数字）
     callbackContext.success("mmsi");
     返回cnname表示当前输入的是中文名称（或少于8位的数字）
     callbackContext.success("cnname");
     返回names表示当前输入的是英文名称（或输入为空）
     callbackContext.success("names");

     2.打开菜单
     第一个参数：需要打开的菜单
     插件的命令名称：openMenu
     返回值："success"

     3.显示Toast
     第一个参数，显示的toast文本
     插件的命令名称：showToast
     返回值："suc"

     4.登录过后调用此函数返回一个true，没有登录调用这个函数直接返回一个false
     第一个参数，传哪个参数都随意

     5.选择显示全部船舶还是船队船舶
     第一个参数：
     0: 只显示船队船舶
     其它: 显示全部船舶

     插件的命令名称：showFleets
     返回值："suc"

     6. 获取当前账号的名称

     插件的命令名称：getCurrentUser
     返回值 返回当前登录账户的名称，未登录返回空字符串

     7.获取系统设置，返回一个包含bindMethod(MAPMODE)的JSON

     插件的命令名称：getSetting

     8. 定位当前自己的位置
     第一个参数，可随意

     插件的命令名称：locCurrentLoc
     返回值："success"

     9. 执行退出登录逻辑

     插件的命令名称：logout
     返回值："success"

     10.打开修改密码的页面

     插件的命令名称：modifyPsd
     返回值："success"

     11.返回当前登录账户的船队船舶

     插件的命令名称：getFleets

     12.打开某一个子菜单，第一个参数是菜单，第二个参数是子菜单的值

     插件的命令名称：openSonMenu

     13.弹出标注信息填写框，保存后提交标注，第一个参数是标注的地理信息

     插件的命令名称：submitBiaoZhu

     14.打开系统消息列表有两种，第一个参数表示你要打开哪一类消息
     0: 打开锁龄预警列表
     其它:  打开贸易列表
     */

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {

        // An action handled here answers true, whether its reply is sent now or later; only an
        // unknown action gets the base class result (false, INVALID_ACTION).
        if ("autoShipType".equals(action)) {
            // Branches that read args.getString(0) throw JSONException out of execute when the
            // page sends an empty array, so no handler runs and no reply is sent from here.
            String value = args.getString(0);
            this.autoShipType(value, callbackContext);
        }
        else if ("openMenu".equals(action)) {
            String value = args.getString(0);
            this.openMenu(value, callbackContext);
        }
        else if ("showToast".equals(action)) {
            String value = args.getString(0);
            // The toast is shown before the reply, and the reply "suc" does not depend on the
            // text, so an empty string still answers "suc".
            Util.showToast(cordova.getActivity(), value);
            callbackContext.success("suc");
        }
        else if ("isLogin".equals(action)) {
            String value = args.getString(0);
            this.isLogin(value, callbackContext);
        }


        else if ("showFleets".equals(action)) {
            String value = args.getString(0);
            this.showFleets(value, callbackContext);
        }
        else if ("getCurrentUser".equals(action)) {
            this.getCurrentUser(callbackContext);

        }
        else if ("getSetting".equals(action)) {
            this.getSetting(callbackContext);
        }
        else if ("locCurrentLoc".equals(action)) {
            String value = args.getString(0);
            this.locCurrent(value, callbackContext);
        }
        else if ("logout".equals(action)) {
            this.logout(callbackContext);
        }
        else if ("modifyPsd".equals(action)) {
            this.modifyPsd(callbackContext);
        }

        else if ("getFleets".equals(action)) {
            this.getFleets(callbackContext);
        }
        else if ("openSonMenu".equals(action)) {
            // These two handlers receive the whole array because they read more than one index
            // (openSonMenu) or read it themselves (submitBiaoZhu).
            this.openSonMenu(args, callbackContext);
        }
        else if ("submitBiaoZhu".equals(action)) {
            this.submitBiaoZhu(args, callbackContext);
        }
        else if ("openMsg".equals(action)) {
            String value = args.getString(0);
            this.openMsg(value, callbackContext);
        }
        else if ("initLogin".equals(action)) {
            this.initLogin(callbackContext);
        }
        else if ("updateSetting".equals(action)) {
            String value = args.getString(0);
            this.updateSetting(value, callbackContext);
        }

        else if ("openPingZheng".equals(action)) {
            String value = args.getString(0);
            this.openPingZheng(value, callbackContext);
        }

        else if ("getIsOnlyShowFleet".equals(action)) {

            this.getIsOnlyShowFleet(callbackContext);
        }
        else if ("appExit".equals(action)) {
            this.appExit(callbackContext);
        }
        else if ("updateYZ".equals(action)) {
            this.updateYZ(callbackContext);
        }

        else if ("openSearchShip".equals(action)) {
            this.openSearchShip(callbackContext);
        }

        else if ("updateBindMmsi".equals(action)) {
            String value = args.getString(0);
            this.updateBindMmsi(value, callbackContext);
        }
        else if ("cancelBindMmsi".equals(action)) {
            String value = args.getString(0);
            this.cancelBindMmsi(value, callbackContext);
        }
        else if ("getLoginInfo".equals(action)) {
            this.getLoginInfo(callbackContext);
        }

        else if ("updateFleet".equals(action)) {
            String value = args.getString(0);
            this.updateFleet(value, callbackContext);
        }

        else if ("shipCnInfo".equals(action)) {
            String value = args.getString(0);
            this.shipCnInfo(value, callbackContext);
        }
        else if ("updateAllFleet".equals(action)) {
            String value = args.getString(0);
            this.updateAllFleet(value, callbackContext);
        }
        else if ("updateUserInfo".equals(action)) {
            String value = args.getString(0);
            this.updateUserInfo(value, callbackContext);
        }

        else if ("startRegisgerPage".equals(action)) {
            String value = args.getString(0);
            this.startRegisgerPage(value, callbackContext);
        }
        else if ("startForgetPage".equals(action)) {
            String value = args.getString(0);
            this.startForgetPage(value, callbackContext);
        }
        else if ("startAlarm".equals(action)) {
            String value = args.getString(0);
            this.startAlarm(value, callbackContext);
        }
        else if ("startBohao".equals(action)) {
            String value = args.getString(0);
            this.startBohao(value, callbackContext);
        }
        else if ("getPhoneNumber".equals(action)) { 
            String value = args.getString(0);
            this.getPhoneNumber(value, callbackContext);
        }
        else if ("pingNetWork".equals(action)) {
            String value = args.getString(0);
            this.pingNetWork(value, callbackContext);
        }
        else if ("showSketchMap".equals(action)) {
            String value = args.getString(0);
            this.showSketchMap(value, callbackContext);
        }
        else if ("speakMsg".equals(action)) {
            String value = args.getString(0);
            this.speakMsg(value, callbackContext);
        }
        else if ("jgConfigUI".equals(action)) {
            String value = args.getString(0);
            this.jgConfigUI(value, callbackContext);
        }
        else if ("getXNLocation".equals(action)) {
            String value = args.getString(0);
            this.getXNLocation(value, callbackContext);
        }
        else if ("getXNAisship".equals(action)) {
            String value = args.getString(0);
            this.getXNAisship(value, callbackContext);
        }
        else if ("videoShow".equals(action)) {
            String value = args.getString(0);
            this.videoShow(value, callbackContext);
        }
        else if ("getAppVession".equals(action)) {
            this.getAppVession(callbackContext);
        }
        else if("checkUpgradeApp".equals(action)) {
            // No reply is ever sent for this action, so a success callback the page registered for
            // it never fires.
            this.checkUpgradeApp();
        }
        else {
            return super.execute(action, args, callbackContext);
        }
        return true;
    }

    /**
     * Classifies search input by shape only. Traced: null or "" gives "names"; "41234567" (eight
     * digits) gives "mmsi"; "1234567" (seven digits) gives "cnname"; "A123" is not all digits, so
     * whether it gives "cnname" or "names" depends on CharUtil.isChinese.
     */
    public void autoShipType(String value, CallbackContext callbackContext) {
        
        // TextUtils.isEmpty is true for both null and "", so neither reaches the digit test.
        if (TextUtils.isEmpty(value)) {
            
            callbackContext.success("names");
            return;
        }

       
        // isDigitsOnly is true only when every character is a digit, so a value with a space or
        // sign falls to the name branch.
        if (TextUtils.isDigitsOnly(value)) {
           
            // The length threshold is the only rule separating an MMSI from a short number; no
            // upper bound or checksum is applied.
            if (value.length() >= 8) {
                callbackContext.success("mmsi");
            } else {
               
                callbackContext.success("cnname");
            }
        } else {
            if (CharUtil.isChinese(value)) {
                
                callbackContext.success("cnname");
            } else {
                
                callbackContext.success("names");
            }
        }
    }

    //通过EventBus通知打开菜单
    public void openMenu(String value, CallbackContext callbackContext) {
        // The menu name travels in msg; the reply is sent straight after posting and does not wait
        // for any subscriber result.
        MainMessage mainMessage = new MainMessage();
        mainMessage.setType("openMenu");
        mainMessage.setMsg(value);
        EventBus.getDefault().post(mainMessage);
        callbackContext.success("success");
    }

    /**
     * The argument is ignored; the answer is the string "true" or "false", not a JSON boolean,
     * decided only by whether Constants.loginUser is set.
     */
    public void isLogin(String value, CallbackContext callbackContext) {
        if (Constants.loginUser != null) {
            callbackContext.success("true");
        }else {
            callbackContext.success("false");
        }
    }

    /**
     * "0" turns the fleet-only filter on; any other string, including "1" or "", turns it off. The
     * flag is a static on HomeFragment and is read back by getIsOnlyShowFleet.
     */
    public void showFleets(String value, CallbackContext callbackContext) {
        if ("0".equals(value)) {
            HomeFragment.isOnlyShowFleet = true;
            Util.showToast(cordova.getActivity(),"只显示船队船舶");
        }else {
            HomeFragment.isOnlyShowFleet = false;
            Util.showToast(cordova.getActivity(),"显示所有船舶");
        }
        callbackContext.success("suc");
    }
    /**
     * Answers "" rather than an error when nobody is logged in, so the page cannot tell a missing
     * login from an empty name.
     */
    public void getCurrentUser(CallbackContext callbackContext) {
        if (Constants.loginUser != null) {
            callbackContext.success(Constants.loginUser.getNames());
        }else {
            callbackContext.success("");
        }
    }
    /**
     * Replies with a JSON string such as {"bindMethod":1}; only a failure while building the
     * object sends "err".
     */
    public void getSetting(CallbackContext callbackContext) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bindMethod",Methods.MAPMODE);
            callbackContext.success(jsonObject.toString());
        }catch (Exception e) {
            callbackContext.error("err");
        }
    }
    /**
     * The argument is ignored; the HomeMessage of type "loc" carries an empty msg and the reply
     * does not wait for the map to move.
     */
    public void locCurrent(String value, CallbackContext callbackContext) {
        HomeMessage message = new HomeMessage();
        message.setType("loc");
        message.setMsg("");
        EventBus.getDefault().post(message);
        callbackContext.success("success");
    }
    /**
     * Only the event is posted here; clearing the login state is left to whichever MainMessage
     * subscriber handles "logout".
     */
    public void logout(CallbackContext callbackContext) {
        MainMessage mainMessage = new MainMessage();
        mainMessage.setType("logout");
        EventBus.getDefault().post(mainMessage);
        callbackContext.success("success");
    }
    public void modifyPsd(CallbackContext callbackContext) {
        MainMessage mainMessage = new MainMessage();
        mainMessage.setType("modifyPsd");
        EventBus.getDefault().post(mainMessage);
        callbackContext.success("success");
    }

    /**
     * An empty fleet list answers "" instead of "[]", so the page has to test for the empty string
     * before parsing.
     */
    public void getFleets(CallbackContext callbackContext) {
        if (Methods.FLEETS.size()>0) {
            Gson gson = new Gson();
            callbackContext.success(gson.toJson(Methods.FLEETS));
        }else {
            callbackContext.success("");
        }

    }

    /**
     * Expects [menu, index]. If the second entry is missing, getString throws before the event is
     * built, the catch swallows it, and the finally block still answers "true", so the page cannot
     * detect the failure.
     */
    public void openSonMenu(JSONArray value, CallbackContext callbackContext) {
        String menu = null;
        String index = null;
        try{
            menu = value.getString(0);
            index = value.getString(1);
            MainMessage mainMessage = new MainMessage();
            mainMessage.setType("openSonMenu");
            mainMessage.setMenu(menu);
            mainMessage.setMsg(index);
            EventBus.getDefault().post(mainMessage);
        }catch (Exception e){
        }finally {
            callbackContext.success("true");
        }
    }

    /**
     * The reply is deferred until a dialog button is pressed: Save answers "success" and Cancel
     * answers "cancel".
     */
    public void submitBiaoZhu(JSONArray value, CallbackContext callbackContext) throws JSONException {

        // Inflated with a null parent because the dialog takes ownership of the view through
        // setView.
        View layout = LayoutInflater.from(cordova.getActivity()).inflate(R.layout.layout_setlable, null);
        final EditText editText = (EditText) layout.findViewById(R.id.edi_lable_name);
        final EditText marksEditText = (EditText) layout.findViewById(R.id.edi_lable_marks);
        // Read before the dialog is built, so a missing geometry throws JSONException out of
        // execute and no dialog is shown.
        String geom = value.getString(0);

        new AlertDialog.Builder(cordova.getActivity())
                .setTitle("标注信息填写")
                .setView(layout)
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // saveLabel returns at once, after starting its upload thread or showing
                        // the empty-name tip, so "success" is sent before the server has answered.
                        saveLabel(editText, marksEditText,geom);
                        callbackContext.success("success");
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callbackContext.success("cancel");
                    }
                }).show();
    }

    /**
     * Rejects an empty name with a tip; otherwise it posts the label from a new thread so the
     * network call stays off the UI thread.
     */
    public void saveLabel( EditText editText, EditText marksEditText,String geom) {
        if (editText.getText().toString().equals("") || editText.getText() == null) {
            Util.showTip(cordova.getActivity(), "名称不能为空");

            return;
        }

        new Thread() {  //添加标注
            @Override
            public void run() {
                String marknames = marksEditText.getText().toString();
                // An empty remark is replaced with "无" before sending, so the server never
                // receives a blank remark.
                if (marknames.equals("")) {
                    marknames = "无";
                }
                try {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("operator", "add");
                    map.put("remark", marknames);
                    map.put("names", editText.getText().toString());
                    map.put("geom", geom);
                    // Requires a logged-in user; if Constants.loginUser is null, the resulting
                    // exception is caught below and passed to ExceptionUtil.handle.
                    map.put("userName", Constants.loginUser.getNames());
                    String result = MyHttp.doPost(Constants.QY_SERVER_URL + "/sys/pm/templabelAction.do", map);
                    // The server signals success with the literal body "true"; any other body is
                    // shown to the user as the tip text.
                    if (!result.equals("true")) {
                        Util.showTip(cordova.getActivity(), result);
                    } else {
                        Util.showTip(cordova.getActivity(), "标注添加成功");


                    }

                } catch (Exception e) {

                    ExceptionUtil.handle(e);
                }
            }
        }.start();
    }

    /**
     * "0" opens LockAgeNotifiActivity and any other value opens TradeNotifiActivity. No reply is
     * sent, so the page's callback never fires for openMsg.
     */
    public void openMsg(String value, CallbackContext callbackContext) {
        if ("0".equals(value)) {
            Intent intent = new Intent(cordova.getActivity(), LockAgeNotifiActivity.class);
            cordova.getActivity().startActivity(intent);
        }else {
            Intent intent = new Intent(cordova.getActivity(), TradeNotifiActivity.class);
            cordova.getActivity().startActivity(intent);
        }

    }

    public void initLogin(CallbackContext callbackContext) {
        HomeMessage homeMessage = new HomeMessage();
        homeMessage.setType("initLogin");
        EventBus.getDefault().post(homeMessage);
        callbackContext.success("suc");

    }

    /**
     * Replies "suc" before parsing. Traced: '{"bindMethod":1}' stores 1 in Methods.MAPMODE and
     * calls HomeFragment.homeFragment.getLocations(true); '{"bindMethod":0}' only stores 0.
     * Malformed JSON or a missing key is swallowed and leaves MAPMODE unchanged.
     */
    public void updateSetting(String value, CallbackContext callbackContext) {
        callbackContext.success("suc");
        try {
            JSONObject jsonObject = new JSONObject(value);
            Methods.MAPMODE = jsonObject.getInt("bindMethod");
            if (Methods.MAPMODE == 1) {
                HomeFragment.homeFragment.getLocations(true);
            }
        }catch (Exception e) {

        }

     

    }

    /**
     * The raw argument string is passed unparsed as the "data" extra; GuoZhaPingZheng reads it
     * from there.
     */
    public void openPingZheng(String value, CallbackContext callbackContext) {
        callbackContext.success("suc");
        Intent intent = new Intent(cordova.getActivity(), GuoZhaPingZheng.class);
        intent.putExtra("data", value);
        cordova.getActivity().startActivity(intent);

    }
    public void getIsOnlyShowFleet(CallbackContext callbackContext) {
       
        // String concatenation turns the static flag into "true" or "false".
        callbackContext.success(""+HomeFragment.isOnlyShowFleet);

    }
    public void appExit(CallbackContext callbackContext) {
        callbackContext.success("suc");
        MainMessage mainMessage = new MainMessage();
        mainMessage.setType("exit");
        EventBus.getDefault().post(mainMessage);

    }
    /**
     * Does nothing beyond the reply unless a user is logged in; for a logged-in user it sets
     * isaddapp to "1" before opening ApplyGateActivity.
     */
    public void updateYZ(CallbackContext callbackContext) {
        callbackContext.success("suc");
        if (Constants.loginUser != null) {
            Constants.loginUser.setIsaddapp("1");
            Intent intent = new Intent(cordova.getActivity(),ApplyGateActivity.class);
            cordova.getActivity().startActivity(intent);
        }

    }

    public void openSearchShip(CallbackContext callbackContext) {
        callbackContext.success("suc");
        Intent approvalSettingsIntent = new Intent(cordova.getActivity(), SearchShipActivity.class);
        cordova.getActivity().startActivity(approvalSettingsIntent);

    }

    /**
     * The argument is a fleet pid. The matching fleet gets isais "1" and every other fleet gets
     * "0", so at most one ship is marked bound when pids are distinct. For the match, the user's
     * mmsi is set, the page is told through MAPutils.addBindMmmi, and Constants.USERNUM_NOW
     * becomes Constants.APPTYPECODE followed by that mmsi. If no pid matches, every fleet is
     * cleared and the user's mmsi is left as it was.
     */
    public void updateBindMmsi(String value, CallbackContext callbackContext) {
        callbackContext.success("suc");
        for (Fleet fleet:Methods.FLEETS) {
            if (value.equals(fleet.getPid())) {
                fleet.setIsais("1");
                Constants.loginUser.setMmsi(fleet.getMmsi());
                loadOnUiThread("javascript:MAPutils.addBindMmmi('"+fleet.getMmsi()+"')");
                Constants.USERNUM_NOW = Constants.APPTYPECODE + fleet.getMmsi();
            }else {
                fleet.setIsais("0");
            }
        }
    }
    /**
     * The argument is ignored: every fleet is unmarked, the user's mmsi is set to null and the
     * page receives '0' as the bound MMSI.
     */
    public void cancelBindMmsi(String value, CallbackContext callbackContext) {
        callbackContext.success("suc");
        for (Fleet fleet:Methods.FLEETS) {

                fleet.setIsais("0");

        }
        Constants.loginUser.setMmsi(null);

        loadOnUiThread("javascript:MAPutils.addBindMmmi('0')");
    }

    /** Plugin actions run on the page's bridge thread; the web view takes calls only on its UI thread. */
    private void loadOnUiThread(final String url) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // HomeFragment.mwebView is a static reference, so this needs the home screen's web
                // view to exist when the runnable runs.
                HomeFragment.mwebView.loadUrl(url);
            }
        });
    }

    /**
     * Serialises the whole UserInfo with Gson; after updateUserInfo this holds only the name and
     * token plus whatever the bind handlers set later.
     */
    public void getLoginInfo(CallbackContext callbackContext) {
        if (Constants.loginUser != null) {
            Gson gson = new Gson();
            L.i("getLoginInfo-->" + Constants.loginUser.getNames());
            callbackContext.success(gson.toJson(Constants.loginUser));
        }else {
            callbackContext.error("error");
        }
    }

    /**
     * Removes every fleet whose mmsi equals the argument; removal goes through the iterator
     * because removing from the list inside a for-each would throw
     * ConcurrentModificationException.
     */
    public void updateFleet(String mmsi,CallbackContext callbackContext) {

        callbackContext.success("suc");
        if (Methods.FLEETS.size() > 0) {
            Iterator<Fleet> iterator = Methods.FLEETS.iterator();
            while (iterator.hasNext()) {
                Fleet fleet = iterator.next();
                if (fleet.getMmsi().equals(mmsi)) {
                    iterator.remove();
                }
            }
        }

    }
    /**
     * Fetches extra ship data on a new thread and opens ShipAddtionActivity with the response body
     * in "shipaddtion". No reply is sent to the page.
     */
    public void shipCnInfo(String mmsi,CallbackContext callbackContext) {

        new Thread(){
            @Override
            public void run() {
                try {
                    // The mmsi is URL-encoded as UTF-8 so characters such as spaces or '&' cannot
                    // break the query string.
                    String res =  MyHttp.doGet(Constants.QY_SERVER_URL+ Constants.QY_SHIPACTION+"?operator=seleaddtionship&mmsi="+URLEncoder.encode(mmsi, "UTF-8") );
                    Intent intent = new Intent(cordova.getActivity(), ShipAddtionActivity.class);
                    intent.putExtra("shipaddtion", res);
                    // "fleetPosition" ends up as the index of the last fleet with that mmsi; if
                    // the ship is not in the fleet list the extra is absent. Example: mmsi values
                    // [A, B, A] and mmsi A give position 2.
                    for (int i = 0; i < Methods.FLEETS.size(); i++) {
                        if (mmsi.equals(Methods.FLEETS.get(i).getMmsi())) {
                            intent.putExtra("fleetPosition", i);
                        }
                    }
                    cordova.getActivity().startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * Parses a JSON array of {isNav, name, mmsi, optional cnname} into a fresh list and swaps it
     * into Methods.FLEETS only after every entry parses. A bad entry leaves the old list in place,
     * though USERNUM_NOW and the user's mmsi may already have been set from earlier entries.
     */
    public void updateAllFleet(String fleets,CallbackContext callbackContext) {
        callbackContext.success("suc");
        try {
            JSONArray jsonArray = new JSONArray(fleets);
            ArrayList<Fleet> resFleets = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                Fleet fleet = new Fleet();
                fleet.setIsais(jsonObject2.getString("isNav"));
                if (jsonObject2.has("cnname")) {
                    fleet.setCnnames(jsonObject2.getString("cnname"));
                }
                fleet.setNames(jsonObject2.getString("name"));
                fleet.setMmsi(jsonObject2.getString("mmsi"));
                // An entry with isNav "1" becomes the bound ship; if several entries have it, the
                // last one wins because each overwrites USERNUM_NOW and the user's mmsi.
                // Constants.loginUser must already be set here.
                if ("1".equals(fleet.getIsais())) {
                    Constants.USERNUM_NOW = Constants.APPTYPECODE + fleet.getMmsi();
                    Constants.loginUser.setMmsi(fleet.getMmsi());
                }


                resFleets.add(fleet);
            }

            Methods.FLEETS = resFleets;

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Replaces Constants.loginUser with a new UserInfo holding only name and token, dropping any
     * mmsi or other fields. If "token" is missing, the user keeps the new name, no topic event is
     * posted, and the exception is only printed.
     */
    public void updateUserInfo(String userInfo,CallbackContext callbackContext) {
        callbackContext.success("suc");

        try {
            JSONObject jsonObject = new JSONObject(userInfo);
            Constants.loginUser = new UserInfo();
            Constants.loginUser.setNames(jsonObject.getString("name"));
            Constants.loginUser.setToken(jsonObject.getString("token"));
            L.i("-----更新用户信息-->");
            MqttTopic mqttTopic = new MqttTopic();
            // Posts the user name as an MqttTopic so the subscriber can switch its topic to the
            // newly logged-in user.
            mqttTopic.setTopic(jsonObject.getString("name"));
            EventBus.getDefault().post(mqttTopic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The argument is ignored; the reply is sent before the activity starts, so a failure to start
     * is only printed.
     */
    public void startRegisgerPage(String userInfo,CallbackContext callbackContext) {
        callbackContext.success("suc");

        try {
            Intent homeIntent = new Intent(cordova.getActivity(), RegistActivity.class);
            cordova.getActivity().startActivity(homeIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The argument is ignored and ModifyPwdActivity is opened, the same screen that the
     * password-change flow uses.
     */
    public void startForgetPage(String userInfo,CallbackContext callbackContext) {
        callbackContext.success("suc");

        try {
            Intent pw = new Intent(cordova.getActivity(), ModifyPwdActivity.class);
            cordova.getActivity().startActivity(pw);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Plays the device's default notification sound once; getDefaultUri can return null when no
     * default is set, and then nothing plays even though the reply is already "suc".
     */
    public void startAlarm(String arg,CallbackContext callbackContext) {
        callbackContext.success("suc");
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (notification != null) {

                Ringtone r = RingtoneManager.getRingtone(cordova.getContext().getApplicationContext(), notification);
                r.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    public void startBohao(String phoneNumber,CallbackContext callbackContext) {
        callbackContext.success("suc");
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cordova.getActivity().startActivity(intent);
    }
    /**
     * getLine1Number often returns null or "" depending on the SIM and carrier, and both cases
     * answer "err" instead of a number.
     */
    public void getPhoneNumber(String args, CallbackContext callbackContext){
        TelephonyManager telephonyManager = (TelephonyManager) cordova.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String number = telephonyManager.getLine1Number();
        if (TextUtils.isEmpty(number)) {
            callbackContext.error("err");
        } else {
            callbackContext.success(number);
        }
    }
    /**
     * Runs ping on Cordova's thread pool because waitFor blocks until all four packets are done.
     * "--" ends the option list, so the argument is read only as a host name. The reply is the
     * number 1 when ping exits with status 0 and 0 for any other status.
     */
    public void pingNetWork(String args,CallbackContext callbackContext){
        cordova.getThreadPool().execute(new Runnable(){

            @Override
            public void run() {
                Integer result = 0;
                try {
                    Process p = Runtime.getRuntime().exec(new String[]{"/system/bin/ping", "-c", "4", "--", args});
                    // 为0可ping通，其它都不可以
                    int status = p.waitFor();
                    L.i("网络状态:"+status);
                    if (status == 0) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                } catch (IOException e) {
                    // The return still runs the finally block, so an IOException or interrupt
                    // replies 0, the value result started with.
                    e.printStackTrace();
                    return;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    callbackContext.success(result.intValue());
                }
            }
        });
    }
    /**
     * Expects {"lunci": ..., "url": ...}; a parse error or a missing key is only printed, and the
     * page then gets no reply.
     */
    public void showSketchMap(String args,CallbackContext callbackContext) {

        try {
            L.i("showSketchMap-->"+args);
            JSONObject obj = new JSONObject(args);
         
            Intent intent = new Intent(cordova.getActivity(), SketchActivity.class);
            intent.putExtra("photourl",obj.getString("lunci"));
            intent.putExtra("serverUrl", obj.getString("url"));
            cordova.getActivity().startActivity(intent);
            callbackContext.success("suc");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void speakMsg(String args,CallbackContext callbackContext) {

        try {
            L.i("speakMsg-->"+args);
            // Sends the text as the "message" extra of a broadcast; whichever receiver registered
            // for that action does the speaking, and the reply does not wait for it.
            Intent intent = new Intent("com.prirerel.yuyin");
            intent.putExtra("message",args);
            cordova.getContext().sendBroadcast(intent);
            callbackContext.success("suc");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Builds the one-tap login screen layout for the verification SDK. The argument is only
     * logged. The layout adds a password-login nav button, two image buttons handing off to
     * page-side login functions, and a text label.
     */
    public void jgConfigUI(String args, CallbackContext callbackContext) {
        L.i("jg---------------------"+args);
        try {
            //自定义界面示例
            TextView tvPhoneLogin = new TextView(cordova.getActivity());
            RelativeLayout.LayoutParams layoutParamPhoneLogin = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Places the label 450 dp below the top of the screen, converted to pixels for this
            // device's density.
            layoutParamPhoneLogin.setMargins(0, dp2Pix(cordova.getActivity(), 450), 0, 0);
            layoutParamPhoneLogin.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParamPhoneLogin.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            tvPhoneLogin.setText("第三方平台登录");
            tvPhoneLogin.setTextColor(Color.GRAY);
            tvPhoneLogin.setLayoutParams(layoutParamPhoneLogin);
 
            //自定义界面示例
            TextView tvMimaLogin = new TextView(cordova.getActivity());
            RelativeLayout.LayoutParams layoutParamMimaLogin  = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParamMimaLogin.setMarginEnd(dp2Pix(cordova.getActivity(), 10));
            layoutParamMimaLogin.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutParamMimaLogin.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParamMimaLogin.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            tvMimaLogin.setText("密码登录");
            tvMimaLogin.setTextColor(Color.WHITE);
            tvMimaLogin.setLayoutParams(layoutParamMimaLogin);
            //自定义授权示例
            RelativeLayout.LayoutParams layoutParamWechact = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParamWechact.setMargins(0, dp2Pix(cordova.getActivity(), 500),0,0);
            // getWindowWidth returns half the screen width in dp, and the 165 or 185 argument is
            // used only if reading the metrics fails. Example: 1080 px at density 3 is 360 dp,
            // half is 180, so this button starts at dp2Pix(140) = 420 px and the QQBtn below at
            // dp2Pix(180) = 540 px.
            layoutParamWechact.setMarginStart(dp2Pix(cordova.getActivity(), getWindowWidth(165)-40));
            layoutParamWechact.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            // Height is set in raw pixels, not dp, so the icons look smaller on denser screens.
            layoutParamWechact.height = 60;
            ImageView wechactBtn = new ImageView(cordova.getActivity());
            wechactBtn.setImageResource(R.drawable.weixin);
            wechactBtn.setLayoutParams(layoutParamWechact);

            //自定义授权示例
            RelativeLayout.LayoutParams layoutParamQQ = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParamQQ.setMargins(0, dp2Pix(cordova.getActivity(), 500),0,0);
            layoutParamQQ.setMarginStart(dp2Pix(cordova.getActivity(), getWindowWidth(185)));
            layoutParamQQ.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParamQQ.height = 60;
            ImageView QQBtn = new ImageView(cordova.getActivity());
            QQBtn.setImageResource(R.drawable.qq_icon);
            QQBtn.setLayoutParams(layoutParamQQ);
            uiConfig = new JVerifyUIConfig.Builder()
                    .setNavText("登录")
                    .setLogBtnOffsetY(dp2Pix(cordova.getActivity(), 120))
                    .setPrivacyWithBookTitleMark(true)
                    .setSloganHidden(true)
                    .setNumberSize(20)
                    .setNumberTextBold(true)
                    .setNumFieldOffsetY(dp2Pix(cordova.getActivity(), 55))
                    .setPrivacyTextSize(14)
                    .setPrivacyTopOffsetY(dp2Pix(cordova.getActivity(), 70))
                    .setPrivacyText("未注册的手机号登录时将自动注册，且表示您已同意","","","")
                    .setAppPrivacyOne("《隐私政策》","https://www.service-portal.example/yszc/index.html")
                    .setAppPrivacyTwo("《示例中心用户服务条款》","https://www.service-portal.example/yszc/userProtocol.html")
                    .addNavControlView(tvMimaLogin, new JVerifyUIClickCallback() {
                        // Hands the login to the page through JavaToJsFuc.toLogin, waits 500 ms,
                        // then closes the SDK's auth screen.
                        @Override
                        public void onClicked(Context context, View view) {
                            L.i("账号密码登录");
                            HomeFragment.mwebView.loadUrl("javascript:JavaToJsFuc.toLogin()");
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            JVerificationInterface.dismissLoginAuthActivity();
                        }
                    }).addCustomView(QQBtn, false, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            L.i("调用QQ登录");
                            // Only when JVerificationPlugin.checkCode equals 6 is the login passed
                            // to the page and the auth screen closed; any other value leaves the
                            // screen open and shows a centred toast asking the user to accept the
                            // agreement.
                            if (JVerificationPlugin.checkCode  == 6) {
                                HomeFragment.mwebView.loadUrl("javascript:JavaToJsFuc.toQQLogn()");
                                JVerificationInterface.dismissLoginAuthActivity();
                            }else {
                                Toast toast = Toast.makeText(cordova.getActivity(), "请阅读并同意协议后再登录", Toast.LENGTH_SHORT);

                                toast.setGravity(Gravity.CENTER, 0, 0);

                                toast.show();
                            }
                        }
                    })
                    .addCustomView(wechactBtn, false, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            L.i("调用微信登录");
                            // Same gate as the QQBtn handler, but it calls the page's
                            // toWechatLogin function instead.
                            if (JVerificationPlugin.checkCode  == 6) {
                                HomeFragment.mwebView.loadUrl("javascript:JavaToJsFuc.toWechatLogin()");
                                JVerificationInterface.dismissLoginAuthActivity();
                            }else {
                                Toast toast = Toast.makeText(cordova.getActivity(), "请阅读并同意协议后再登录", Toast.LENGTH_SHORT);

                                toast.setGravity(Gravity.CENTER, 0, 0);

                                toast.show();
                            }
                        }
                    })
                    .addCustomView(tvPhoneLogin, false, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            // Clicking the label only logs; it has no other action.
                            L.i("其它快捷方式字体的事件");
                        }
                    })
                    .setPrivacyOffsetY(30)
                    .build();
            // The configuration applies to login auth screens the SDK opens from now on, and
            // replaces any earlier custom UI.
            JVerificationInterface.setCustomUIWithConfig(uiConfig);
            callbackContext.success("suc");
        }catch (Exception e){
            L.i("errr--------------"+e.getMessage());
            callbackContext.error("err");
        }

    }

    /**
     * 这是实现的接口方法，用来返回当前自己船舶的位置信息
     * @param args
     * @param callbackContext
     */
    public void getXNLocation(String args, CallbackContext callbackContext) {
        // Reads the own ship from MainActivity.mXnSupport, which must be set up before this call.
        // A non-numeric MMSI string makes Integer.parseInt throw, and then no reply is sent.
        XnSupport mXnSupport = MainActivity.mXnSupport;
        Location location = mXnSupport.getLocation();
        MyAisShip ship = new MyAisShip();
        ship.setMmsi(Integer.parseInt(mXnSupport.getMyMMSI()));
        ship.setCnName(mXnSupport.getMyChnShipName());
        ship.setNames(mXnSupport.getMyShipName());
        ship.setImo(mXnSupport.getMyIMO()+"");
        ship.setCog(location.getTrueCourse());
        ship.setSog(location.getSpeed());
        ship.setThg(location.getMagneticCourse());
        Latlng latlng = location.getLatlng();
        ship.setLon(latlng.getLongitude());
        ship.setLat(latlng.getLatitude());
        // Geometry is WKT with longitude first: longitude 121.5 and latitude 31.2 give
        // "POINT(121.5 31.2)".
        ship.setGeom("POINT("+latlng.getLongitude()+" "+latlng.getLatitude()+")");
        ship.setFixed(location.isFixed());
        Gson gson = new Gson();
        callbackContext.success(gson.toJson(ship));

    }

    /**
     * 这是实现的接口方法，返回当前Ais接收到的船舶列表数据
     * @param args
     * @param callbackContext
     *
     * 这里返回的是json数组，每条数据包含的字段如下：
     *
     *                     mmsi, mmsi
     *                     names, 名称
     *                     sog, 航速
     *                     thg, 船首向
     *                     cog, 航向
     *                     imo, imo
     *                     lon, 经度
     *                     lat, 纬度
     *                     geom, 地理信息
     *                     type, 船舶类型
     */
    public void getXNAisship(String args, CallbackContext callbackContext) {
        // Converts each AIS target into a MyAisShip with the fields listed above and replies with
        // a Gson array; no targets gives "[]".
        XnSupport mXnSupport = MainActivity.mXnSupport;
        List<AISShip> ships = mXnSupport.getAisShips();
        List<MyAisShip> res = new ArrayList<>();
        for (int i =0; i < ships.size(); i++) {
            AISShip aisShip = ships.get(i);
            Latlng latlng = aisShip.getLatlng();
            MyAisShip ship = new MyAisShip();
            ship.setMmsi(aisShip.getMMSI());
            ship.setNames(aisShip.getName());
            ship.setSog(aisShip.getSpeed());
            ship.setThg(aisShip.getHeading());
            ship.setCog(aisShip.getCourse());
            ship.setImo(aisShip.getIMO()+"");
            ship.setLon(latlng.getLongitude());
            ship.setLat(latlng.getLatitude());
            ship.setGeom("POINT("+latlng.getLongitude()+" "+latlng.getLatitude()+")");
            ship.setType(aisShip.getType());
            res.add(ship);
        }
        Gson gson = new Gson();
        callbackContext.success(gson.toJson(res));
    }
    /**
     * 这是实现的接口方法，打开在线视频播放页面
     * @param args
     * @param callbackContext
     *
     */
    public void videoShow(String args, CallbackContext callbackContext) {
        // Starts the player without extras and replies "success" without waiting for playback.
        Intent intent = new Intent(cordova.getActivity(), PlayOnlineActivity.class);
        cordova.getActivity().startActivity(intent);
        callbackContext.success("success");
    }
    public void getOwnShip(String args, CallbackContext callbackContext) {
        XnSupport mXnSupport = MainActivity.mXnSupport;
        mXnSupport.getMyCallSign();
        mXnSupport.getMyChnShipName();
        mXnSupport.getMyCountry();
        mXnSupport.getMyDraught();

        mXnSupport.getMyIMO();

        mXnSupport.getMyMMSI();


        mXnSupport.getMyShipName();

        mXnSupport.getMyShipType();


        mXnSupport.getMyShipTypeString();
    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel: 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28. If the resources cannot be read, the dp value is returned unchanged.
     */
    private int dp2Pix(Context context, float dips) {
        try {
            float scale = context.getResources().getDisplayMetrics().density;
            return	(int)(dips * scale + 0.5f);
        }catch (Exception e) {
            return (int)dips;
        }

    }

    private int getWindowWidth(float width) {
        try {
            int pix = cordova.getActivity().getResources().getDisplayMetrics().widthPixels;
            float metrc = cordova.getActivity().getResources().getDisplayMetrics().density;
            // Pixels divided by density gives the width in dp, and halving it gives the horizontal
            // centre: 1080 / 3 / 2 = 180.
            int swidth=(int)Math.floor(pix/metrc/2);
            L.i("------------------------------------width"+swidth);
            return swidth;
        }catch (Exception e) {
            L.i("--------------"+e.getMessage());
            return (int)width;
        }
    }

    /**
     * 获取当前的版本
     * @param callbackContext
     */
    public void getAppVession(CallbackContext callbackContext) {
        UpgradeInfo isGrade = Beta.getUpgradeInfo();
        L.i("是否最新版本"+isGrade);
        Map obj = new HashMap();

        try {
            PackageManager pm = cordova.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(cordova.getContext().getPackageName(), 0);

            obj.put("versionName",pi.versionName);
            obj.put("versionCode",pi.versionCode);
            obj.put("isGrade",isGrade);
            callbackContext.success(JSON.toJSONString(obj));
        } catch (Exception e) {
            L.i("VersionInfo" + e);
            obj.put("versionName","");
            obj.put("versionCode","");
            obj.put("isGrade",isGrade);
            callbackContext.success(JSON.toJSONString(obj));
        }
    }

    /**
     * 手动检查应用升级
     */
    public void checkUpgradeApp() {
        // Asks Beta to check for a new version now; any result is shown by Beta itself, and
        // nothing is sent back to the page.
        Beta.checkUpgrade();
    }

}
