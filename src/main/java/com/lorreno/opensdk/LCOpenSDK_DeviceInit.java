/*
 * Finds a device on the local network by serial number and sets up its first admin account through
 * INetSDK. searchDeviceInitInfo first stores the wanted serial and clears a flag. It then starts a
 * search whose callback mCb fills the shared mDeviceInitInfo when a matching device with an IPv4
 * address reports in, and it polls that flag until it is set or time runs out. initDevice and
 * initDeviceByIP take a MAC and a password and set the admin password on the device.
 * checkPwdValidity tests a password by logging in as admin and logging straight out. One instance
 * is shared through getInstance, and each search overwrites its search state.
 */
package com.lorreno.opensdk;

import android.text.TextUtils;

import com.company.NetSDK.CB_fSearchDevicesCB;
import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_INIT_DEVICE_ACCOUNT;
import com.company.NetSDK.NET_OUT_INIT_DEVICE_ACCOUNT;
import com.lorreno.common.log.Logger;
import com.lorreno.common.login.LoginManager;
import com.lorreno.opensdk.media.DeviceInitInfo;

public class LCOpenSDK_DeviceInit
{
    private static final String TAG = "LCOpenSDK_DeviceInit";
    /**
     * Single result object reused by every search; searchDeviceInitInfo returns this same
     * instance, so a later search changes what earlier callers hold.
     */
    private DeviceInitInfo mDeviceInitInfo = new DeviceInitInfo();
    private String mCurSearchDeviceId; // 当前搜索的deviceid
    /**
     * Volatile so that a write made while the callback runs is seen by the polling loop in
     * searchDeviceInitInfo.
     */
    private volatile boolean mIsCurDeviceSearched;
    
    /**
     * Called for each device the search reports. Only the first mCurSearchDeviceId.length() bytes
     * of the serial are compared, so the serial buffer is never trimmed. A match also needs an IP
     * that passes checkIPv4Address. The fields are written before the flag is set, so the loop
     * sees a complete result once it reads true.
     */
    CB_fSearchDevicesCB mCb = new CB_fSearchDevicesCB() {
        @Override
        public void invoke(DEVICE_NET_INFO_EX deviceInfo) {
        	byte[] szSerialNo = new byte[mCurSearchDeviceId.length()];
        	System.arraycopy(deviceInfo.szSerialNo, 0, szSerialNo, 0, mCurSearchDeviceId.length());
        	String deviceid = new String(szSerialNo);
        	byte[] szIP = new byte[deviceInfo.szIP.length];
        	System.arraycopy(deviceInfo.szIP, 0, szIP, 0, deviceInfo.szIP.length);
        	String ip = new String(szIP).trim();
        	if (!mCurSearchDeviceId.equals(deviceid) || !checkIPv4Address(ip))
        		return;

        	// Keeps the low two bits of the init status; for example 0x06 gives 2.
        	mDeviceInitInfo.mStatus = deviceInfo.byInitStatus & 0x3;
        	byte[] szMac = new byte[deviceInfo.szMac.length];
        	System.arraycopy(deviceInfo.szMac, 0, szMac, 0, deviceInfo.szMac.length);
        	mDeviceInitInfo.mMac = new String(szMac).trim();
        	byte[] szTempIP = new byte[deviceInfo.szIP.length];
        	System.arraycopy(deviceInfo.szIP, 0, szTempIP, 0, deviceInfo.szIP.length);
        	mDeviceInitInfo.mIp = new String(szTempIP).trim();
        	mDeviceInitInfo.mPort = deviceInfo.nPort;
        	mIsCurDeviceSearched = true;
        };
    };

   /**
    * Holder class: the JVM creates the shared instance only when getInstance first touches
    * Instance, and class initialisation ensures this happens once.
    */
   private static class Instance {
       static LCOpenSDK_DeviceInit instance = new LCOpenSDK_DeviceInit();
   }

   /**
    * 构造方法
    */
   public LCOpenSDK_DeviceInit()
   {
	   // Each construction initialises the login manager with fixed server and app settings;
	   // through getInstance this runs once.
	   LoginManager.getInstance().init("openapifunc.easy4ip.com", 12345, "YOUR_APP_ID", "YOUR_APP_SECRET", false);
   }

   public static LCOpenSDK_DeviceInit getInstance() {
           return Instance.instance;
   }
   
   // 检查是否为ip v4地址
   private boolean checkIPv4Address(String ipAddress){
   	if (null == ipAddress || 0 == ipAddress.length())
   		return false;
   	String regex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\."
   			+ "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
   			+ "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
   			+ "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
   	return ipAddress.matches(regex);
   }
   // 检查设备密码是否合法
   // 返回值 0: 密码正确；-1: 输入参数有错误；-2: 密码错误
   public int checkPwdValidity(String deviceid, String ip, int port, String pwd) {
       int result = 0;
       // Arguments must be non-null, since isEmpty is called on them directly; these checks run
       // before any network call.
       if (ip.isEmpty() || pwd.isEmpty() || deviceid.isEmpty() || port <= 0) {
           Logger.e(TAG, "checkParamValidity failed, input param is empty");
           result = -1;
       }else {
    	   // Logs in as admin with the given password. A zero handle means the login failed for
    	   // any reason and only the logged error tells which, so -2 also covers an unreachable
    	   // device.
    	   long lMsgHandle = INetSDK.LoginEx2(ip, port, "admin", pwd, 0, null, null, new Integer(-1));
		// 登录设备
		if(0 == lMsgHandle) {
			Logger.e(TAG, "LoginEx2 failed,"+INetSDK.GetLastError());
			result = -2;
		} else {
			// The session is closed at once, because it only serves as a password test.
			INetSDK.Logout(lMsgHandle);
		}
       }
	return result;
   }
   
   // 初始化设备
   public int initDevice(String mac, String pwd){
	   // Returns 0 on success, -1 for a null or empty MAC or password, and -2 when the SDK call
	   // fails.
	   int result = 0;
	   if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(pwd)){
	           Logger.e(TAG, "initDevice failed, input param is empty");
	           result = -1;
	    } else{
        	// The MAC, the name admin and the password are copied as default-charset bytes into
        	// the request's fixed buffers, so each must fit its buffer.
        	NET_IN_INIT_DEVICE_ACCOUNT inInfo = new NET_IN_INIT_DEVICE_ACCOUNT();
        	NET_OUT_INIT_DEVICE_ACCOUNT outInfo = new NET_OUT_INIT_DEVICE_ACCOUNT();
        	// mac
        	System.arraycopy(mac.getBytes(), 0, inInfo.szMac, 0, mac.getBytes().length);
        	// 默认用户名 admin
        	System.arraycopy("admin".getBytes(), 0, inInfo.szUserName, 0, "admin".getBytes().length);
        	// 密码
        	System.arraycopy(pwd.getBytes(), 0, inInfo.szPwd, 0, pwd.getBytes().length);       	
        	// Waits up to 15000 ms for the device to answer.
        	if (!INetSDK.InitDevAccount(inInfo, outInfo, 15000, null)){
				// Masking with 0x7FFFFFFF clears the sign bit, so the logged code is never
				// negative.
				Logger.e(TAG, "InitDevAccount error: " + (INetSDK.GetLastError() & 0x7FFFFFFF));
				result = -2;
			}
        }
	return result;
    }
	   
   // 根据ip初始化设备
   public int initDeviceByIP(String mac, String ip, String pwd){
	   // Same result codes and request as initDevice, except the IP is also required and is passed
	   // to the SDK to address the device.
	   int result = 0;
	   if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(ip) || TextUtils.isEmpty(pwd)){
	           Logger.e(TAG, "initDevice failed, input param is empty");
	           result = -1;
	    } else{
        	NET_IN_INIT_DEVICE_ACCOUNT inInfo = new NET_IN_INIT_DEVICE_ACCOUNT();
        	NET_OUT_INIT_DEVICE_ACCOUNT outInfo = new NET_OUT_INIT_DEVICE_ACCOUNT();
        	// mac
        	System.arraycopy(mac.getBytes(), 0, inInfo.szMac, 0, mac.getBytes().length);
        	// 默认用户名 admin
        	System.arraycopy("admin".getBytes(), 0, inInfo.szUserName, 0, "admin".getBytes().length);
        	// 密码
        	System.arraycopy(pwd.getBytes(), 0, inInfo.szPwd, 0, pwd.getBytes().length);       	
        	if (!INetSDK.InitDevAccountByIP(inInfo, outInfo, 15000, null, ip)){
				Logger.e(TAG, "InitDevAccountByIP error: " + (INetSDK.GetLastError() & 0x7FFFFFFF));
				result = -2;
			}
        }
	return result;
    }
   
   // 根据序列号deviceid，搜索其初始化信息
   public DeviceInitInfo searchDeviceInitInfo(String deviceid, int timeoutMs){
	   // Reset first, so a search that finds nothing returns the object with mStatus -1, while
	   // mMac, mIp and mPort keep their last values.
	   mDeviceInitInfo.mStatus = -1;
	   if (deviceid.isEmpty()) {
           Logger.e(TAG, "searchDeviceInitInfo failed, input param is empty");
           return null;
       }
		   // 根据deviceid搜索，最多轮询10次，每次间隔5s，不超过timeoutMs
		   long deadline = System.currentTimeMillis() + timeoutMs;
		   // Set before the search starts so the callback matches against this serial and not a
		   // stale one.
		   mCurSearchDeviceId = deviceid;
		   mIsCurDeviceSearched = false;
		   try {
			// The deadline already runs during this one-second pause. With timeoutMs 12000 the
			// loop then sleeps 5000, 5000 and about 1000 ms, and it stops on the deadline after
			// three polls.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		long lSearchHandle = INetSDK.StartSearchDevices(mCb);
		if(0 != lSearchHandle) {
			int nMaxCount = 10;
			int nCount = 0;
			
			// At most 10 polls of 5 s each, about 50 s, and none past the timeout, whose end cuts
			// the last sleep short. The flag is checked only after each sleep, after the 1 s pause
			// before the search.
			while (nCount < nMaxCount){
				try {
					Thread.sleep(Math.max(0, Math.min(5000, deadline - System.currentTimeMillis())));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				nCount++;
				synchronized (LCOpenSDK_DeviceInit.this) {
					if (mIsCurDeviceSearched){
						Logger.d(TAG, "device searched");
						break;
					}
				}
				if (System.currentTimeMillis() >= deadline)
					break;
			}
			// The search is stopped whether or not the device was found; a failed stop is only
			// logged and the result is still returned.
			if(!INetSDK.StopSearchDevices(lSearchHandle)) {
				Logger.e(TAG, "StopSearchDevices failed,error:"+(INetSDK.GetLastError() & 0x7FFFFFFF));
			}
		} else {
			Logger.e(TAG, "StartSearchDevices failed,error:"+(INetSDK.GetLastError() & 0x7FFFFFFF));
			return null;
		}
	 
	   // A found device shows an mStatus of 0 to 3, since the callback masks it to two bits; -1
	   // means no match arrived in time.
	   return mDeviceInitInfo;
   }
}
