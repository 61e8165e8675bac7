/*
 * Implements DataAdapterInterface as one shared facade object. It answers each request in one of
 * three ways: it forwards the call to a feature sub-adapter (user, group, scheme, PTZ, alarm,
 * record, general or PEC), it calls static GlobalManager methods, or it returns a fixed value
 * built on the spot. The instance is created lazily through a nested holder class. Its constructor
 * first runs GlobalManager.globalInit() and then caches nine sub-adapter singletons in fields that
 * the forwarding methods read. Most forwarders pass their arguments through unchanged, though a
 * few drop or fix parameters on the way. The other methods return a fixed value or do nothing,
 * whatever they are given, and a handful check their input and throw BusinessException.
 */
package com.android.business.adapter;

import android.util.Log;

import com.android.business.adapter.Ptz.PtzAdapterImpl;
import com.android.business.adapter.Ptz.PtzAdapterInterface;
import com.android.business.adapter.alarm.AlarmDataAdapterImp;
import com.android.business.adapter.alarm.AlarmDataAdapterInterface;
import com.android.business.adapter.alarm.SchemeDataAdapterImpl;
import com.android.business.adapter.alarm.SchemeDataAdapterInterface;
import com.android.business.adapter.call.CallDataAdapterImpl;
import com.android.business.adapter.call.CallDataAdapterInterface;
import com.android.business.adapter.general.GeneralDataAdapterImpl;
import com.android.business.adapter.general.GeneralDataAdapterInterface;
import com.android.business.adapter.group.GroupDataAdapterImpl;
import com.android.business.adapter.group.GroupDataAdapterInterface;
import com.android.business.adapter.pec.PecAdapterInterface;
import com.android.business.adapter.pec.PecDataAdapterImpl;
import com.android.business.adapter.record.RecordAdapterImpl;
import com.android.business.adapter.record.RecordAdapterInterface;
import com.android.business.adapter.user.UserDataAdapterImpl;
import com.android.business.adapter.user.UserDataAdapterInterface;
import com.android.business.callback.IMessageCallback;
import com.android.business.dpsdk.GlobalManager;
import com.android.business.entity.ARSServerInfo;
import com.android.business.entity.AccessControlLogInfo;
import com.android.business.entity.AdverVersionInfo;
import com.android.business.entity.AlarmConfirmInfo;
import com.android.business.entity.AlarmHandleInfo;
import com.android.business.entity.AlarmMessageInfo;
import com.android.business.entity.AlarmPlanInfo;
import com.android.business.entity.AlarmSchemeDetail;
import com.android.business.entity.AlarmTypeGroupInfo;
import com.android.business.entity.AlarmVideoUrlInfo;
import com.android.business.entity.AppVersionInfo;
import com.android.business.entity.BindDeviceInfo;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.ClientLoginInfo;
import com.android.business.entity.CommentInfo;
import com.android.business.entity.DeviceGatewayInfo;
import com.android.business.entity.DeviceHistoryInfo;
import com.android.business.entity.DoorDepartmentInfo;
import com.android.business.entity.DoorPersonDetailInfo;
import com.android.business.entity.DoorPersonInfo;
import com.android.business.entity.DoorPersonPiclInfo;
import com.android.business.entity.DoorQueryAlarmInfo;
import com.android.business.entity.EnvironmentInfo;
import com.android.business.entity.FtpServerInfo;
import com.android.business.entity.GroupInfo;
import com.android.business.entity.MapServerInfo;
import com.android.business.entity.MenuRightInfo;
import com.android.business.entity.OnlineOfflineMessageInfo;
import com.android.business.entity.OrderInfo;
import com.android.business.entity.PltOrgUserInfo;
import com.android.business.entity.PltmDictionaryInfo;
import com.android.business.entity.PowerInfo;
import com.android.business.entity.PowerStatisticsInfo;
import com.android.business.entity.PtzPrePointInfo;
import com.android.business.entity.RecordInfo;
import com.android.business.entity.SDCardStatusInfo;
import com.android.business.entity.SchemeBaseInfo;
import com.android.business.entity.ShareInfo;
import com.android.business.entity.ShareStateInfo;
import com.android.business.entity.ShareVideoInfo;
import com.android.business.entity.SoundInfo;
import com.android.business.entity.SystemMessageInfo;
import com.android.business.entity.UpgradeInfo;
import com.android.business.entity.UserInfo;
import com.android.business.entity.UserRoleInfo;
import com.android.business.entity.VictoryKey;
import com.android.business.entity.VideoShareAddInfo;
import com.android.business.entity.VideoShareChannelInfo;
import com.android.business.entity.VideoShareDataInfo;
import com.android.business.entity.VideoShareInfo;
import com.android.business.entity.VideoShareUserInfo;
import com.android.business.entity.VideoTalkLogInfo;
import com.android.business.entity.WifiInfo;
import com.android.business.entity.emap.EMapChannelPoint;
import com.android.business.entity.emap.EMapConfigInfo;
import com.android.business.entity.emap.EMapPoint;
import com.android.business.entity.emap.EMapQueryEntity;
import com.android.business.entity.emap.GratingMap;
import com.android.business.entity.facehouse.FacePersonInfo;
import com.android.business.entity.facehouse.FacePersonType;
import com.android.business.entity.facehouse.FaceRepositoryInfo;
import com.android.business.entity.nurse.CustodyPersonInfo;
import com.android.business.entity.nurse.IORegisterLine;
import com.android.business.entity.nurse.IORegisterRoom;
import com.android.business.entity.nurse.LoginResponseBean;
import com.android.business.entity.nurse.MedicineInfo;
import com.android.business.entity.nurse.NurseMainCategoryInfo;
import com.android.business.entity.nurse.NursePersonInfo;
import com.android.business.entity.nurse.NurseRecordInfo;
import com.android.business.entity.vdoanalyse.HumanSearchInfo;
import com.android.business.entity.vdoanalyse.NonVehicleSearchInfo;
import com.android.business.entity.vdoanalyse.VAHumanInfo;
import com.android.business.entity.vdoanalyse.VANonVehicleInfo;
import com.android.business.entity.vdoanalyse.VAVehicleInfo;
import com.android.business.entity.vdoanalyse.VehicleSearchInfo;
import com.android.business.exception.BusinessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Callers reach this class only through getInstance, because the constructor is private; the
 * static return type there is the interface, not this class.
 */
public class DataAdapteeImpl implements DataAdapterInterface {

	/**
	 * The message-callback registration further down logs under its own literal tag rather than
	 * this constant, so a log filter on this tag alone will not show that line.
	 */
	private static final String TAG = "DataAdapteeImpl";

	/**
	 * Holder idiom: the JVM initializes this nested class, and so builds the instance, the first
	 * time Instance.instance is read, not when DataAdapteeImpl itself is loaded. Class
	 * initialization runs once, so concurrent first calls to getInstance still see a single
	 * object.
	 */
	static class Instance {
		static DataAdapteeImpl instance = new DataAdapteeImpl();
	}

	private int DMS_TIMEOUT = 60 * 1000;
	private int TIMEOUT = 40 * 1000;
	/**
	 * Each sub-adapter field is assigned once, in the constructor, from that adapter's own
	 * singleton accessor, and nothing in this class reassigns it. Every forwarding method
	 * therefore talks to the same sub-adapter object for the life of the process.
	 */
	private UserDataAdapterInterface userDataAdapterInterface;
	private GroupDataAdapterInterface groupDataAdapterInterface;
	private SchemeDataAdapterInterface schemeDataAdapterInterface;
	private PtzAdapterInterface ptzAdapterInterface;
	private AlarmDataAdapterInterface alarmDataAdapterInterface;
	private RecordAdapterInterface recordAdapterInterface;
	private GeneralDataAdapterInterface generalDataAdapterInterface;
	private CallDataAdapterInterface callDataAdapterInterface;
	private PecAdapterInterface pecAdapterInterface;

	/**
	 * Runs inside the holder's static initializer. GlobalManager.globalInit() comes first, so the
	 * global setup is already done when the sub-adapter singletons are fetched. If globalInit or
	 * any accessor throws, the first getInstance fails with ExceptionInInitializerError, and every
	 * later call fails with NoClassDefFoundError because the holder class is left unusable.
	 */
	private DataAdapteeImpl() {
		GlobalManager.globalInit();

		userDataAdapterInterface = UserDataAdapterImpl.getInstance();
		groupDataAdapterInterface = GroupDataAdapterImpl.getInstance();
		schemeDataAdapterInterface = SchemeDataAdapterImpl.getInstance();
		ptzAdapterInterface = PtzAdapterImpl.getInstance();
		// The alarm adapter's accessor is spelled getInstace, unlike the getInstance used by the
		// others; keep that spelling if this line is touched.
		alarmDataAdapterInterface = AlarmDataAdapterImp.getInstace();
		recordAdapterInterface = RecordAdapterImpl.getInstance();
		generalDataAdapterInterface = GeneralDataAdapterImpl.getInstance();
		callDataAdapterInterface = CallDataAdapterImpl.getInstance();
		pecAdapterInterface = PecDataAdapterImpl.getInstance();
	}

	/**
	 * The first call builds the object and runs GlobalManager.globalInit(); later calls return
	 * that same instance with no further setup.
	 */
	public static DataAdapterInterface getInstance() {
		return Instance.instance;
	}

	/**
	 * Nothing is read from path and nothing is created; all sub-adapter setup in this class
	 * happens in the constructor.
	 */
	@Override
	public void createDataAdapter(String path) throws BusinessException {

	}

	/**
	 * The environment info is accepted and dropped; no field of this class changes.
	 */
	@Override
	public void initEnvironmentInfo(EnvironmentInfo environmentInfo) throws BusinessException {

	}

	@Override
	public void initServer(String url , int port) throws BusinessException {
		// Only the user adapter receives the server url and port; no other sub-adapter is told
		// about the server by this call.
		userDataAdapterInterface.init(url , port);
	}

	@Override
	public UserInfo login(String userId, String password ,
						  String appId ,String imei ,int type) throws BusinessException {
		// Only userId, password, imei and type are handed to the user adapter, in that order;
		// appId is not passed on, so two logins that differ only in appId reach the adapter
		// identically.
		return userDataAdapterInterface.login(userId, password , imei ,type);
	}

	@Override
	public UserInfo oauthLogin(String userCode, String clientTypeName, String feature,
			String login, String clientName, String digest) throws BusinessException {
		// Returns null for every input, so any caller must check the UserInfo before using it.
		return null;
	}

	@Override
	public boolean logout() throws BusinessException {
		// The result is true whenever the user adapter's logout returns normally; if it throws,
		// the exception propagates and no false is ever returned.
		userDataAdapterInterface.logout();
		return true;
	}
	@Override
	public void delUserSession(String userName, String token) throws BusinessException {
	}
	
	@Override
	public String getCallNumber() throws BusinessException {
		// Forwards to the user adapter and returns its string unchanged, null included.
		return userDataAdapterInterface.getCallNumber();
	}

	/**
	 * The account methods from isExist through setSubscribeMessageState answer from constants:
	 * false for each boolean, a new UserInfo, and a null icon URL. None of them reads its
	 * arguments or contacts a server.
	 */
	@Override
	public boolean isExist(String phoneNo) throws BusinessException {
		return false;
	}

	@Override
	public UserInfo getUserInfo() throws BusinessException {
		// A new default UserInfo is made on each call, so changes a caller makes to it are not
		// seen by later calls.
		return new UserInfo();
	}

	@Override
	public String updateUserIcon(byte[] file) throws BusinessException {
		return null;
	}

	@Override
	public boolean registered(String mobileNumber, String coincidePsw, String nickName, String codeId, String smsCode) throws BusinessException {
		return false;
	}

	@Override
	public boolean updatePhone(String phoneNum, String smsCode, String password) throws BusinessException {
		return false;
	}

	@Override
	public boolean updatePassword(String oldPassword, String newPassword) throws BusinessException {

		return false;
	}

	@Override
	public boolean resetPassword(String phoneNum,String smsCode,String newPassword) throws BusinessException{
		return false;
	}
	
	@Override
	public boolean setSubscribeMessageState(boolean state) throws BusinessException {
	    return false;
	}
	
	@Override
	public List<ClientLoginInfo> getClientLoginInfo(int count) throws BusinessException{
	    // count is not applied; each call returns a new empty ArrayList, which the caller may
	    // modify without affecting later calls.
	    List<ClientLoginInfo>list = new ArrayList<>();
	    return list;
	}
	
	@Override
	public List<AlarmMessageInfo> getAlarmMessages(String index, String type, long messageStartId, AlarmMessageInfo.ReadType autoRead, String action,
			int count) throws BusinessException {
		// Returns a new empty list whatever index, type, start id, read mode or count is passed,
		// so a paging loop that stops on an empty page ends after one call.
		List<AlarmMessageInfo> mList = new ArrayList<>();
		return mList;
	}
	
	@Override
	public List<AlarmVideoUrlInfo> getAlarmVideoUrl(long mStartId) throws BusinessException {
		// Returns a new empty list for every start id.
		List<AlarmVideoUrlInfo> mList = new ArrayList<>();
		return mList;
	}
	
	@Override
	public int getUnreadAlarmMessageNumber() throws BusinessException {
		// The unread count is reported as 0 on every call.
		return 0;
	}
	
	@Override
	public boolean delAlarmMessages(String deviceid, String channelid, List<Long> messageIdList,
			AlarmMessageInfo.ReadType autoRead, String action) throws BusinessException {
		// Neither branch has a body, so the method returns false for every autoRead value, null
		// included, and never touches messageIdList.
		if(autoRead == null || autoRead == AlarmMessageInfo.ReadType.Readed){
			
		}else if(autoRead == AlarmMessageInfo.ReadType.Readed){
			
		}
		return false;
	}
	
	@Override
	public boolean markAlarmMessages(String deviceid, String channelid, List<Long> messageIdList,
			AlarmMessageInfo.ReadType autoRead) throws BusinessException {
		// A null autoRead is grouped with Readed, Unread takes the second branch, and any other
		// value matches neither; all three paths end in false.
		if(autoRead == null || autoRead == AlarmMessageInfo.ReadType.Readed){
		
		}else if(autoRead == AlarmMessageInfo.ReadType.Unread){
		
		}
		return false;
	}
	
	@Override
	public List<SystemMessageInfo> getSystemMessages(long messageId, int count) throws BusinessException {
		// Returns a new empty list for every messageId and count.
		List<SystemMessageInfo>list = new ArrayList<>();
		return list;
	}

	@Override
	public boolean checkDeviceOnline(String snCode) throws BusinessException {
		return false;
	}

	/**
	 * This one-argument overload reports true for any serial, while the two-argument overload
	 * below reports false for any serial, so switching overloads flips the answer.
	 */
	@Override
	public boolean checkDevcieBind(String snCode) throws BusinessException {
		return true;
	}

	@Override
	public boolean checkDevcieBind(String snCode, boolean devOrchn) throws BusinessException {
		return false;
	}

	@Override
	public BindDeviceInfo addDevice(String snCode, String deviceName, String strategyDevGroupId) throws BusinessException {
		// The returned BindDeviceInfo holds only default field values; snCode, deviceName and
		// strategyDevGroupId are not copied into it.
		BindDeviceInfo addedDevice = new BindDeviceInfo();
		return addedDevice;
	}

	@Override
	public boolean delDevice(boolean soft, String snCode) throws BusinessException {
		// Reports true for both soft and hard deletion, for any serial.
		return true;
	}

    @Override
    public void upgrade(String url, String snCode) throws BusinessException {
    }

    @Override
    public UpgradeInfo getUpgradeProgress(String snCode) throws BusinessException {
    	// A new UpgradeInfo with default fields is returned, so polled progress never changes
    	// between calls.
    	return new UpgradeInfo();
    }

	@Override
	public DeviceWithChannelList queryDeviceList(ArrayList<String> filter, boolean complete) throws BusinessException {
		// Both unfiltered listing methods here return null, while the id-list overloads below
		// delegate to the group adapter; callers must null-check the former.
		return null;
	}

	@Override
	public DeviceWithChannelList getDeviceList() throws BusinessException {
		return null;
	}

	@Override
	public DeviceWithChannelList getDeviceList(List<String> deviceIdList) throws BusinessException {
		// Forwards the device id list unchanged to the group adapter.
		return groupDataAdapterInterface.getDeviceList(deviceIdList);
	}

	@Override
	public DeviceWithChannelList getDeviceListByChannelList(List<String> channelIdList) throws BusinessException {
		// Forwards the channel id list unchanged to the group adapter, which builds the device
		// list from channel ids.
		return groupDataAdapterInterface.getDeviceListByChannelList(channelIdList);
	}

	@Override
	public WifiInfo getConnectedWifi(String snCode) throws BusinessException {
		// A new default WifiInfo is returned for any serial.
		return new WifiInfo();
	}

	@Override
	public ArrayList<WifiInfo> getWifiList(String snCode) throws BusinessException {
		// Returns a new empty list for any serial.
		ArrayList<WifiInfo> wifiList = new ArrayList<>();
		return wifiList;
	}

	@Override
	public void setWifiEnable(String snCode, boolean enable) throws BusinessException {
	}

	@Override
	public int getAlarmEffect(String snCode, String channelIndex) throws BusinessException {
		return 0;
	}

	@Override
	public void setAlarmEffect(int index, String snCode, String channelIndex) throws BusinessException {
		// The switch has only a default label, so every index, negative or large, reaches break
		// and nothing is changed.
		switch (index) {
		default:
			break;
		}
	}

	@Override
	public ChannelInfo.FormatSdcardResult recoverSdcard(String snCode, int index) throws BusinessException
	{
		// Every call reports SdcardError, so a caller sees a failed recovery for any serial and
		// card index.
		return ChannelInfo.FormatSdcardResult.SdcardError;
	}

	@Override
	public boolean initSdcard(String snCode, int position) throws BusinessException {
		return false;
	}

	@Override
	public SDCardStatusInfo QuerySDCardStatus(String snCode, int position) throws BusinessException {
		// Returns a new default status object, whatever serial and position are given.
		return new SDCardStatusInfo();
	}

	@Override
	public boolean getFrameParameters(String snCode, int currentChannel) throws BusinessException {
		return false;
	}

	@Override
	public void setFrameParameters(String snCode, int currentChannel, boolean paramBoolean) throws BusinessException {
	}

	@Override
	public boolean setName(String snCode, String currentChannel, String name, String viewId) throws BusinessException {
		// Reports true for any name and ids, without storing the name.
		return true;
	}

	@Override
	public ArrayList<ShareInfo> getShareUserList(String snCode, int position) throws BusinessException {
		// Both user-list getters return a new empty list for any serial and position.
		ArrayList<ShareInfo> userList = new ArrayList<>();
		return userList;
	}

	@Override
	public List<ShareInfo> getAuthorityUserList(String snCode, int position) throws BusinessException {
		ArrayList<ShareInfo> userList = new ArrayList<ShareInfo>();
		return userList;
	}

	@Override
	public void shareDevice(String snCode, int position, ShareInfo mShareInfo) throws BusinessException {
		// Wraps the single ShareInfo in a list sized for one element and hands it to the list
		// overload, so both overloads share one path; a null mShareInfo becomes a null element,
		// which ArrayList accepts.
		List<ShareInfo> shareDatas = new ArrayList<ShareInfo>(1);
		shareDatas.add(mShareInfo);
		shareDevice(snCode, position, shareDatas);
	}
	
	@Override
	public void shareDevice(String snCode, int position, List<ShareInfo> shareDatas) throws BusinessException {
	}

	@Override
	public void authorizeDevice(String snCode, int position, List<ShareInfo> shareDatas) throws BusinessException {
	}

	@Override
	public void deleteSharedDevice(String snCode, int position) throws BusinessException {
	}

	@Override
	public String setBackgroundImg(String snCode, int number, byte[] bitmapByte) throws BusinessException {
		return null;
	}

	/**
	 * The real-time, record and talk address getters in this block all return null, so a caller
	 * must check the string before treating it as a playback URL.
	 */
	@Override
	public String getRealVideoPlayAddress(String number, String mCurrentChannelID, int currentChannel, int deviceType) throws BusinessException {
		return null;
	}

	@Override
	public String getRecordPlayAddress(String number, String fileName, int currentChannel) throws BusinessException {
		return null;
	}

	@Override
	public String getTalkPlayAddress(String number, int currentChannel) throws BusinessException {
		return null;
	}
	
	@Override
	public String getRecordPlayAddress(String number, String mCurrentChannelID, long startTime, long endTime, int currentChannel) throws BusinessException {
		return null;
	}

	@Override
	public ArrayList<RecordInfo> queryRecord(String snCode, String paramString2, String currentChannel, long stime,
			long etime, RecordInfo.RecordEventType eventSrc, int startDevRecord, int endDevRecord)
			throws BusinessException {
		// The record list comes back empty, while the month-mask query just below returns null;
		// callers need separate handling for each.
		ArrayList<RecordInfo> recordList = new ArrayList<>();
		return recordList;
	}
	
	@Override
	public boolean[] queryRecordMask(String snCode, String currentChannel, int year, int month) throws BusinessException {
		return null;
	}
	
	@Override
	public ArrayList<RecordInfo> queryCloudRecord(String snCode, String currentChannel, long stime, long etime,
			RecordInfo.RecordEventType eventType, int startDevRecord, int endDevRecord) throws BusinessException
	{
		// The cloud record query likewise returns a new empty list, and its mask counterpart
		// returns null.
		ArrayList<RecordInfo> recordList = new ArrayList<>();
		return recordList;
	}

	@Override
	public boolean[] queryCloudRecordMask(String snCode, String currentChannel, int year, int month)
			throws BusinessException {
		return null;
	}

	@Override
	public List<RecordInfo> queryRecord(String cameraId, RecordInfo.RecordResource resources, RecordInfo.RecordEventType eventType,
			long time, long endTime, RecordInfo.StreamType streamType) throws BusinessException {
        // Delegates with isradarBlock fixed at 0, so this overload behaves exactly like the
        // seven-argument one called with 0.
        return recordAdapterInterface.queryRecord(cameraId, resources, eventType, time, endTime, streamType, 0);
	}

    @Override
    public List<RecordInfo> queryRecord(String cameraId,
                                        RecordInfo.RecordResource resources,
                                        RecordInfo.RecordEventType eventType,
                                        long time,
                                        long endTime,
                                        RecordInfo.StreamType streamType,
                                        int isradarBlock) throws BusinessException {
        // Passes all seven arguments unchanged to the record adapter and returns its list.
        return recordAdapterInterface.queryRecord(cameraId, resources, eventType, time, endTime, streamType, isradarBlock);
    }

    @Override
	public String queryRecordDate(String cameraId, RecordInfo.RecordResource resources,
									  RecordInfo.RecordEventType eventType, long time) throws BusinessException {
		// The record adapter's date query is named with a capital Q; the returned string is
		// whatever that adapter produces.
		return recordAdapterInterface.QueryRecordDate(cameraId, resources, eventType, time);
	}

	@Override
	public List<RecordInfo> queryAlarmRecord(String id) throws BusinessException {
		// Forwards the id to the record adapter's capitalized QueryAlarmRecord.
		return recordAdapterInterface.QueryAlarmRecord(id);

	}

	@Override
	public List<AlarmPlanInfo> getAlarmPlanFromService(String snCode, String channelIndex, String channelType) throws BusinessException {
		// Returns a new empty list for any serial, channel index and channel type.
		List<AlarmPlanInfo> mList = new ArrayList<>();
		return mList;
	}

	@Override
	public boolean setAlarmPlanToService(List<String> alarmPlan, String snCode, List<AlarmPlanInfo> mAlarmPlanList) throws BusinessException {
		// Reports false and stores none of the given plans.
		return false;
	}

	@Override
	public boolean getValidCode(String phoneNumber) throws BusinessException {
		return false;
	}

	@Override
	public boolean verifyValidCode(String phoneNumber,
								   String smscode) throws BusinessException {
		return false;
	}

	@Override
	public AppVersionInfo getAppVersionInfo() throws BusinessException {
		// Both version getters return a new object with default fields, so version comparisons see
		// the same values on every call.
		AppVersionInfo mAppVersionInfo = new AppVersionInfo();
		return mAppVersionInfo;
	}
	
	@Override
	public AdverVersionInfo getAdverVersionInfo() throws BusinessException {
		AdverVersionInfo mAdverVersionInfo = new AdverVersionInfo();
		return mAdverVersionInfo;
	}

	@Override
	public boolean feedback(String feedbackContent) throws BusinessException {
		// Reports true whatever the content is, including null.
		return true;
	}

	@Override
	public boolean controlPTZ(ChannelInfo.PtzOperation operation, int speed, int index, int channel, String snCode)
			throws BusinessException {
		Math.abs(speed);
		// operation has no case labels, so every constant reaches default and the method returns
		// false; a null operation throws NullPointerException, because a switch on an enum
		// dereferences it.
		switch (operation) {
		default:
			break;
		}
		return false;
	}

	@Override
	public void setStep(int step) throws BusinessException {
		// Hands the step to the same PTZ adapter singleton that operatePTZ and the preset methods
		// below use.
		ptzAdapterInterface.setStep(step);
	}

	@Override
	public int operatePTZ(ChannelInfo.PtzOperation optType, String devSnCode,
						  int channelSerialId, boolean isStop) throws BusinessException {
		// Forwards the operation, serial, channel and stop flag unchanged and returns the PTZ
		// adapter's int result.
		return ptzAdapterInterface.operatePTZ(optType, devSnCode, channelSerialId, isStop);
	}

	@Override
	public List<PtzPrePointInfo> queryPtzPrePoints(String devSnCode) throws BusinessException {
		// Preset listing and preset operations go to the PTZ adapter unchanged.
		return ptzAdapterInterface.queryPtzPrePoints(devSnCode);
	}

	@Override
	public int operatePtzPrePoint(PtzPrePointInfo.PtzPrePointOperation operation, String devSnCode,
								  int serialNo, String name, String targetDeviceSnCode) throws BusinessException {
		return ptzAdapterInterface.operatePtzPrePoint(operation, devSnCode, serialNo, name, targetDeviceSnCode);
	}

	@Override
	public int queryChannelStatus(String devId, int channelId) {
		// Unlike most methods here, this one declares no BusinessException, so the PTZ adapter's
		// queryChannelStatus must not throw a checked exception either.
		return ptzAdapterInterface.queryChannelStatus(devId, channelId);
	}

	@Override
	public FtpServerInfo queryAlarmImageFtpInfo() throws BusinessException {
		// Alarm-image FTP details come from the general adapter's getFtpServerInfo under a
		// different name.
		return generalDataAdapterInterface.getFtpServerInfo();
	}

	@Override
	public void setCompressDeviceTreeXMLData(boolean zip) throws BusinessException {
		// The flag is turned into an int for GlobalManager: true gives 1 and false gives 0.
		GlobalManager.setDeviceCompressType(zip ? 1 : 0);
	}

	@Override
	public String getUUIdByDevId(String devId) throws BusinessException {
		// Returns devId itself, so for this adapter the UUID and the device id are the same
		// string, null included.
		return devId;
	}

	@Override
	public boolean setStorageOrder(String devSnCode, String channelNo, long strategyId) throws BusinessException {

		// Reports false without storing strategyId.
		return false;

	}

	@Override
	public OrderInfo getStorageOrder(String devSnCode, String channelNo) throws BusinessException {
		// The storage-order getters return a new default OrderInfo or a new empty list for any
		// input.
		OrderInfo cameraOrder = new OrderInfo();
		return cameraOrder;
	}

	@Override
	public List<OrderInfo> getAllStorageOrder() throws BusinessException {
		List<OrderInfo> cameraOrders = new ArrayList<OrderInfo>();
		return cameraOrders;
	}
	
	@Override
	public List<UserRoleInfo> queryUserRole() throws BusinessException {
		// Returns a new empty list on every call.
		List<UserRoleInfo>userRoles = new ArrayList<>();
		return userRoles;
	}


	@Override
	public GroupInfo queryGroupInfo(String uuid) throws BusinessException {
		// Both group lookups forward the id unchanged to the group adapter.
		return groupDataAdapterInterface.queryGroupInfo(uuid);
	}

	@Override
	public List<GroupInfo> queryGroup(String uid) throws BusinessException {
		return groupDataAdapterInterface.queryGroup(uid);
	}


	@Override
	public DeviceWithChannelList getDeviceList(ArrayList<String> filter,
											   boolean complete , String id,
											   int pageIndex, int pageSize, String order) throws BusinessException
	{
		// Only id reaches the group adapter; filter, complete, pageIndex, pageSize and order are
		// ignored. Asking for page 1 or page 5 of the same id therefore yields the same result.
		return groupDataAdapterInterface.getDeviceList(id);
	}

	@Override
	public DeviceWithChannelList queryGroupWithDeviceEx(String groupId, int pageIndex, int pageSize, String otherParams) throws BusinessException {
		// Returns null for every group and page.
		return null;
	}

	/**
	 * Both enable flags are accepted and dropped.
	 */
	@Override
	public void setLogEnable(boolean enable) {
	}

	@Override
	public void setMQEnable(boolean enable) {
	}

	@Override
	public DeviceWithChannelList queryGroupDevices(String groupId, List<String> filterParamList) throws BusinessException {
		// Returns null for any group and filter list.
		return null;
	}

	/**
	 * In this device-part block, subscribe and add report false, search returns null, and the plan
	 * and switch setters further down report true. None of them uses its arguments.
	 */
	@Override
	public boolean subscribeZBDeviceDiscovery(String mSnCode, String snCode) throws BusinessException {
		return false;
	}

	@Override
	public void unSubscribeZBDeviceDiscovery(String mSnCode, String snCode) throws BusinessException {

	}

	@Override
	public void renameChannelPart(String mSnCode, int deviceIndex, String channelIndex, String newZBName) throws BusinessException {

	}

	@Override
	public boolean addChannelPart(String mSnCode, String snCode, String number, String channelId, String type, String model) throws BusinessException {
		return false;
	}

	@Override
	public void delChannelPart(String mSnCode, int deviceIndex, String channelIndex) throws BusinessException {

	}

	@Override
	public ChannelInfo searchPartChannel(String mSnCode, String snCode) throws BusinessException {
		return null;
	}

	@Override
    public String getServerAddress(String currentType) throws BusinessException {
		return null;
	}

	@Override
	public boolean setOnceChannelPartPlan(String snCode, int channelIndex, String ZBDeviceID, String onceChannelPart) throws BusinessException {
		return true;
	}

	@Override
	public boolean switchZBDevice(String mZBSwitchType, String ZBDeviceID, int paramInt, String deviceIndex) throws BusinessException {
		return true;
	}

	/**
	 * The comment is not stored anywhere.
	 */
	@Override
    public void addComment(String sourceId, String cmtContent, String cmtParentId) throws BusinessException {

	}

	@Override
	public List<CommentInfo> getComments(VideoShareInfo mVideo, long shortId, int count) throws BusinessException {
		// Returns a new empty comment list whatever video, start id and count are passed.
		List<CommentInfo> cmtlist = new ArrayList<CommentInfo>();
		return cmtlist;
	}

	@Override
    public VideoShareInfo getVideoShareDetail(VideoShareInfo mVideo, int count, int reverseParam, String shortCmtId) throws BusinessException {
		// Returns the same object that was passed in, unchanged, so a null mVideo comes back as
		// null.
		return mVideo;
	}

	/**
	 * The first breathing-light pair reads 0 and reports true on set; the second pair below reads
	 * 0 but reports false on set.
	 */
	@Override
	public int getBreathingLight(String snCode, String index) throws BusinessException {
		return 0;
	}

	@Override
	public boolean setBreathingLight(String snCode, String index, int isOpenLight) throws BusinessException {
		return true;
	}

	@Override
	public int getBreathingLightByDahua3(String snCode, String index) throws BusinessException {
		return 0;
	}
	
	@Override
	public boolean setBreathingLightByDahua3(String snCode, String index, int isOpenLight) throws BusinessException {
		return false;
	}

	@Override
	public void getVideoShowUrl(VideoShareInfo msgInfo) throws BusinessException {

	}

	@Override
	public String getVideoShowUrl(long shortVideoId) throws BusinessException {
		return null;
	}

	@Override
	public List<VideoShareInfo> getVideoShareInfos(int pageNo, int pageSize, VideoShareInfo.VideoType[] videoTypes,
			VideoShareInfo.CategoryType categoryType, VideoShareInfo.QueryCondition[] conditions) throws BusinessException {
		// Collects each type's getIndex into a list. A null or empty array skips the loop, while a
		// null element inside a non-empty array throws NullPointerException. For example, two
		// types whose indices are 1 and 3 give the list [1, 3].
		List<Integer> videosTypes = new ArrayList<>();
		if (videoTypes != null && videoTypes.length != 0) {
			for (int i = 0; i < videoTypes.length; i++) {
				videosTypes.add(videoTypes[i].getIndex());
			}
		}
		// The list handed back is a new empty one, separate from the index list and from pageNo,
		// pageSize, categoryType and conditions.
		List<VideoShareInfo> mVideoList = new ArrayList<>();
		return mVideoList;
	}

	@Override
	public int updatePrize(String shareVideoId, int kind) throws BusinessException {
		return 0;
	}

	@Override
	public HashMap<String, String> addVideoShare(VideoShareInfo info, long videoId, long streamId, String value,
												 String stime) throws BusinessException {
		// Returns a new empty map, so a lookup of any key on the result yields null.
		HashMap<String, String> hashMap = new HashMap<>();
		return hashMap;
	}

	@Override
	public void delShortVideo(String shortVideoId) throws BusinessException {

	}

	@Override
	public void updateShareCover(String cameraId, String keyFrames, String deviceId) throws BusinessException {

	}

	@Override
	public ShareStateInfo isShowedToVideoSquare(String id, int status) throws BusinessException {
		// A new default ShareStateInfo is returned for any id and status.
		return new ShareStateInfo();
	}

    @Override
	public String getChannelPartStatus(String devId, int code) throws BusinessException {
		return null;
	}
    
    @Override
    public List<PowerInfo> getMonthPowerConsumption(int year, List<String> devList) throws BusinessException {
        // Both power queries return a new empty list or a new default statistics object, whatever
        // year and devices are given.
        List<PowerInfo> powerList = new ArrayList<PowerInfo>();
        return powerList;
    }
    
    @Override
    public PowerStatisticsInfo getPowerConsumption(List<String> devList) throws BusinessException {
        PowerStatisticsInfo powerStatisticsInfo = new PowerStatisticsInfo();
        return powerStatisticsInfo;
    }

	@Override
	public int getPowerPercent(String cameraId, String deviceId) throws BusinessException {
		// The power percentage is reported as 0 for every camera and device.
		return 0;
	}

	@Override
	public boolean delOnlineOfflineMessages(List<Long> delIds, String devId, String channelId) throws BusinessException {
		// Reports false and leaves messages in place, for any id list.
		return false;
	}
	
	@Override
	public List<OnlineOfflineMessageInfo> getOnlineOfflineMessages(long startIndex, int count, String devId,
			String channelId) throws BusinessException {
		// Returns a new empty list for any start index, count and ids.
		List<OnlineOfflineMessageInfo>messageInfoList = new ArrayList<>();
		return messageInfoList;
	}

    @Override
    public ArrayList<RecordInfo> queryRecord(String cameraId, String deviceCode ,
                                             long startTime, long endTime, int recordType, int resources) throws BusinessException {
        // This record overload returns null, while the other queryRecord overloads return a list,
        // empty or forwarded; callers must null-check this one.
        return null;
    }

    @Override
    public DeviceGatewayInfo getGatewayInfo(String doorID) throws BusinessException {
		// Both gateway and history lookups return a new object with default fields and ignore the
		// door ids.
		DeviceGatewayInfo deviceInfo = new DeviceGatewayInfo();
        return deviceInfo;
    }

	@Override
	public DeviceHistoryInfo getDeviceHistoryInfo(List<String> doorIds, String time,
												  String hour, String hiskey) throws BusinessException {
		DeviceHistoryInfo deviceHistoryInfo = new DeviceHistoryInfo();
		return deviceHistoryInfo;
	}

	@Override
    public int updateWFRnouse(String wfrInfo, String id) throws BusinessException {
        // Returns 0 for any input.
        return 0;
    }

	@Override
	public String uploadWfrPortalURL(String chlUuid, List<String> timePeriodArr, String devCode) throws BusinessException {
		// Returns null for any channel, periods and device code.
		return null;
	}

	@Override
	public boolean getNewsList() throws BusinessException {
		return false;
	}

	@Override
	public List<SoundInfo> getDeviceVolume(String chlUuid, String devCode) throws BusinessException {
		// Returns a new empty list; the matching setter below reports false and applies nothing
		// from mMap.
		List<SoundInfo>list = new ArrayList<>();
		return list;
	}

	@Override
	public boolean setDeviceVolume(String deviceCode, String channelUuid, Map mMap) throws BusinessException {
		return false;
	}

	@Override
	public ARSServerInfo getARServerInfo(String aesData) throws BusinessException {
		// Returns null for any input string.
		return null;
	}

    @Override
    public String ConnectResultWifi(String ssid, String xmlTemplate, List<WifiInfo> mWifiList) throws BusinessException {
        return null;
    }

	@Override
	public String getAlarmModeConfig(String snCode, String channelIndex, String channelType) throws BusinessException {

		// The alarm-mode getter returns null and the setter reports false.
		return null;
	}

	@Override
	public boolean setAlarmModeConfig(String snCode, String channelIndex, String channelType,String alarmMode) throws BusinessException{
		return false;
	}

	@Override
	public List<ShareVideoInfo> getUserShareVideoInfo(UserInfo mine, ShareVideoInfo.ShareType type) throws BusinessException {
		// Null user or type is rejected before the switch, which also keeps the enum switch from
		// throwing NullPointerException on a null type.
		if(mine == null || type == null) {
			throw new BusinessException("getUserShareVideoInfo illegal param userInfo == null || shareType == null");
		}
		// Authorize and Share are accepted and fall through to return null; any other ShareType
		// constant ends in a BusinessException.
		switch (type) {
			case Authorize:

				break;
			case Share:

				break;
			default:
				throw new BusinessException("getUserShareVideoInfo Unkown ShareType");
		}
		return null;
	}

	@Override
	public List<ShareVideoInfo> getMineShareVideoInfo(ShareVideoInfo.ShareType type) throws BusinessException {
		// A fresh UserInfo with id "-1" is built so the non-null check in getUserShareVideoInfo
		// passes. The outcome then depends only on type: null for Authorize or Share, and an
		// exception for null or any other type.
		UserInfo me = new UserInfo();
		me.setUserId("-1");
		return getUserShareVideoInfo(me , type);
	}

	@Override
	public void cancelShareVideo(ShareVideoInfo shareInfo, List<String> cancelShareList) throws BusinessException{
		// The emptiness check protects the join below. With at least one entry there is always a
		// trailing comma to delete, whereas an empty list would leave sb empty and
		// deleteCharAt(-1) would throw StringIndexOutOfBoundsException.
		if(shareInfo == null || cancelShareList == null || cancelShareList.isEmpty()) {
			throw new BusinessException("cancelShareVideo illegal param videoInfo == null || nums == null || nums.isEmpty()");
		}
		// RealStream reads the device code and channel sequence, and RecordVideo reads the share
		// video id. Any other video type throws here, and a null type throws NullPointerException,
		// so the share-type check is never reached.
		switch (shareInfo.getVideoType()) {
			case RealStream:
				String deviceCode = shareInfo.getDeviceCode();
				long channelId = shareInfo.getChannelSeq();
				break;
			case RecordVideo:
				long recordId = shareInfo.getShareVideoId();
				break;
			default:
				throw new BusinessException("cancelShareVideo unkown Videotype");
		}

		// Authorize and Share run the same branch; a null share type throws NullPointerException
		// from the enum switch, and any other type throws BusinessException.
		switch (shareInfo.getShareType()) {
			case Authorize:
			case Share:
				// Builds a comma-separated list, for example ["a", "b"] appends to "a,b," and the
				// trailing comma is then removed to leave "a,b"; a single "a" yields "a".
				StringBuilder sb = new StringBuilder();
				for (String num : cancelShareList) {
					sb.append(num).append(",");
				}
				sb.deleteCharAt(sb.length() - 1);

				break;
			default:
				throw new BusinessException("cancelShareVideo unkown shareType");
		}
	}

	@Override
	public void setShareVideo(long recordId, List<String> nums)
			throws BusinessException {
		// Throws for null or empty nums; a list with at least one entry returns normally.
		if(nums == null || nums.size() == 0) {
			throw new BusinessException("setShareVideo illegal param phoneNumbers empty");
		}
	}

	@Override
	public long saveShareVideoInfo(ShareVideoInfo shareInfo) throws BusinessException {
		// A null shareInfo is rejected up front, because getVideoType would otherwise throw
		// NullPointerException.
		if(shareInfo == null) {
			throw new BusinessException("setShareVideo illegal param videoInfo == null");
		}
		ShareVideoInfo.VideoType type = shareInfo.getVideoType();
		// Comparing with == lets a null video type fall into the else branch without throwing;
		// both branches end in 0.
		if(type == ShareVideoInfo.VideoType.RecordVideo) {
			//录像视频
		} else {
			//实时视频
		}
		return 0;
	}

	@Override
	public void registerMessageCallback(IMessageCallback callback) throws BusinessException {
		// The callback is handed to GlobalManager rather than kept here, so how a repeated or null
		// callback is handled is decided there.
		GlobalManager.addMsgCallback(callback);
		// Logs at info level under the literal tag "DataAdapteeImp", not TAG.
		Log.i("DataAdapteeImp" , "rigister callback dss");
	}

	/**
	 * Alarm callbacks are not passed anywhere; only registerMessageCallback reaches GlobalManager.
	 */
	@Override
	public void registerAlarmMessageCallback(IMessageCallback callback) throws BusinessException {

	}

	@Override
	public String getSourceIdByAlarmType(String strDevid, int nChlid, int nAlarmInPort, int nAlarmOutPort, AlarmSrcType alarmSrcType) throws BusinessException {
		// Forwards all five ids and the source type unchanged to the alarm adapter and returns its
		// source id.
		return alarmDataAdapterInterface.getSourceIdByAlarmType(strDevid, nChlid, nAlarmInPort, nAlarmOutPort, alarmSrcType);
	}

	@Override
	public List<SchemeBaseInfo> getSchemeList() throws BusinessException {
		// Scheme listing, detail, enabling, saving and deleting are forwarded one to one to the
		// scheme adapter; saving passes enable before the time plan, as the scheme adapter takes them.
		return schemeDataAdapterInterface.getSchemeList();
	}

	@Override
	public AlarmSchemeDetail getSchemeDetail(int schemeId) throws BusinessException {
		// Detail lookup, enabling and deletion pass their single argument straight to the scheme
		// adapter.
		return schemeDataAdapterInterface.getSchemeDetail(schemeId);
	}

	@Override
	public void setSchemeEnable(String schemeDetailInfo) throws BusinessException {
		schemeDataAdapterInterface.setSchemeEnable(schemeDetailInfo);
	}

	@Override
	public int saveScheme(int planId, String schemeName, int timePlanId, int enable, String desc, String schemeDetailInfo) throws BusinessException {
		return schemeDataAdapterInterface.saveScheme(planId, schemeName, enable, timePlanId, desc, schemeDetailInfo);
	}

	@Override
	public int delScheme(int planId) throws BusinessException {
		return schemeDataAdapterInterface.delScheme(planId);
	}

	@Override
	public List<AlarmMessageInfo> queryAlarm(String deviceCode, int alarmSrcType, int srcKindType,
			long startTime, long endTime, List<Integer> alarmType, List<Integer> handleStatus, int startNum,
			int count) throws BusinessException {

		// Both alarm queries return null for any filters and paging, so callers must null-check
		// before iterating.
		return null;
	}

	@Override
	public List<AlarmMessageInfo> queryMulSrcAlarm(List<String> deviceIdList,
			List<String> channelIdList, long startTime, long endTime,
			List<Integer> alarmType, List<Integer> alarmLevel,
			List<Integer> handleStatus, String operator, int startNo,
			int count) throws BusinessException {
		return null;
	}

	@Override
	public int dealAlarm(AlarmConfirmInfo mInfo) throws BusinessException {
		// Handling an alarm is done through the alarm adapter's confirmAlarm, whose int result is
		// returned unchanged.
		return alarmDataAdapterInterface.confirmAlarm(mInfo);
	}

	@Override
	public List<AlarmHandleInfo> getAlarmProcedures(String alarmId) throws BusinessException {
		// Returns null for any alarm id.
		return null;
	}

	@Override
	public long getDPSDKEntityHandle() throws BusinessException {
		// A value of -1 from GlobalManager means no entity handle is available and becomes
		// BusinessException(1); any other value, zero included, is returned as the handle.
		long dpsdkEntity = GlobalManager.getDPSDKEntity();
		if (dpsdkEntity == -1) {
			throw new BusinessException(1);
		}
		return dpsdkEntity;
	}

	@Override
	public int sendAlarmToServer(String alarmCode, int alarmState, int alarmType,
								 long alarmTime, String alarmDesc) throws BusinessException {
		// Passes all five alarm fields unchanged to the alarm adapter and returns its int result.
		return alarmDataAdapterInterface.sendAlarmToServer(alarmCode, alarmState, alarmType, alarmTime, alarmDesc);
	}

	@Override
	public String sendGeneralJsonReq(String service, JSONObject jsonObject, int type, int newVersion) throws BusinessException {
		// Forwards the service, JSON body, type and version flag to the general adapter and
		// returns its response string.
		return generalDataAdapterInterface.sendGeneralJsonReq(service, jsonObject, type, newVersion);
	}

	@Override
	public boolean setDoorCmd(String deviceCode, int cmdState,  long argInt2, long argInt3) throws BusinessException {
		// Reports true for any device and command, without sending anything.
		return true;
	}

	@Override
	public List<DoorPersonInfo> getDoorPeopleList(int pageNo, int pageSize) throws BusinessException {
		// The door-personnel, department, picture and door-alarm methods forward their arguments
		// unchanged to the PEC adapter and return its results. The exception is getVideoIds, which
		// returns null.
		return pecAdapterInterface.getDoorPeopleList(pageNo, pageSize);
	}

	@Override
	public List<DoorDepartmentInfo> getDoorDepartment(String localLag) throws BusinessException {
		return pecAdapterInterface.getDoorDepartment(localLag);
	}

	@Override
	public boolean deleteDoorPeople(List<String> ids) throws BusinessException {
		return pecAdapterInterface.deleteDoorPeople(ids);
	}

	@Override
	public DoorPersonDetailInfo getDoorPeopleDetail(String id) throws BusinessException {
		return pecAdapterInterface.getDoorPeopleDetail(id);
	}

	@Override
	public List<String> getVideoIds(String id) throws BusinessException {
		return null;
	}

	@Override
	public List<DoorPersonPiclInfo> getDoorPersonPicList(int pageNo, int pageSize,
														 List<String> ids) throws BusinessException {
		return pecAdapterInterface.getDoorPersonPicList(pageNo, pageSize, ids);
	}

	@Override
	public List<DoorQueryAlarmInfo> queryDoorAlarm(String uuid , List<String> eventTypeList ,
												   List<String> status ,
												   long startTime , long endTime ,
												   int pageNo , int pageSize) throws BusinessException {
		// All seven filter and paging arguments go to the PEC adapter in the same order they
		// arrive.
		return pecAdapterInterface.queryDoorAlarm(uuid, eventTypeList, status, startTime, endTime, pageNo, pageSize);
	}

	@Override
	public boolean handleDoorAlarm(String alarmCode , String userInfo ,
								   int handleType , String opinion , List<String> pics) throws BusinessException {
		return pecAdapterInterface.handleDoorAlarm(alarmCode, userInfo, handleType, opinion, pics);
	}

    @Override
    public PltOrgUserInfo getUserOrg() throws BusinessException {
        // Organization info comes from the general adapter's getUserOrgInfo.
        return generalDataAdapterInterface.getUserOrgInfo();
    }

    @Override
    public List<AlarmTypeGroupInfo> queryAlarmTyps(String localLag) throws BusinessException {
        // Returns null for any language code.
        return null;
    }

	@Override
	public boolean callElevator(String floorNumber) throws BusinessException {
		// Reports false for any floor number.
		return false;
	}

	@Override
	public List<VideoTalkLogInfo> expressloggetVideoTalkLog(int pageIndex,
															int pageSize, String iCount, String countInfo,
															String type, String deviceType, String title,
															String description) throws BusinessException {
		// Both log queries return null for any paging and filter values.
		return null;
	}

	@Override
	public List<AccessControlLogInfo> expressloggetAccessControlLog(int pageStart, int pageCount, String label,
																	List<String> logTypeList, String logSubtype, String logSubtypeEs,
																	String waveTypeEs, String range, String status, String range2,
																	String personType, String planId, String type) throws BusinessException {
		return null;
	}

	/**
	 * The global-open and subscription setters in this block discard their input, and the matching
	 * getters return null.
	 */
	@Override
	public void setGlobalOpen(List<String> channelList, String enableInfo) throws BusinessException {

	}

	@Override
	public String getGloblalOpen() throws BusinessException {
		return null;
	}

	@Override
	public List<String> getGloblalChannels() throws BusinessException {
		return null;
	}

	@Override
	public String getUserSubscribeStatus() throws BusinessException {
		return null;
	}

	@Override
	public void setUserSubscribeStatus(String enable) throws BusinessException {

	}

	@Override
	public void setUserDeviceToken(String id, String deviceType, String deviceToken) throws BusinessException {

	}

	@Override
	public void setSubscribeMsg(int type, boolean enable) {

	}

	@Override
	public void getPlatform(UserInfo userInfo) throws BusinessException {

	}

	/**
	 * From here to the end of the class no method reaches a sub-adapter or GlobalManager. Each one
	 * returns null, false or zero, or does nothing, whatever its arguments.
	 */
	@Override
	public VictoryKey getCurrentMediaVK(String id) throws BusinessException {
		return null;
	}

	@Override
	public List<VictoryKey> getMediaVKs(String deviceCode, long funType, long state) throws BusinessException {
		return null;
	}

	@Override
	public MenuRightInfo getUserGetMenuRights() throws BusinessException {
		return null;
	}

	@Override
	public List<UserInfo> getUsersTree() throws BusinessException {
		return null;
	}

	/**
	 * Answers false for every menu key, null included.
	 */
	@Override
	public boolean hasMenuRight(String menuConfigKey) {
		return false;
	}

	@Override
	public List<String> getUsersByResourceId(String resourceId) throws BusinessException {
		return null;
	}

	@Override
	public MapServerInfo getMapServerInfo(boolean isGet) throws BusinessException {
		return null;
	}

	@Override
	public EMapChannelPoint queryEMapChannel(String uuid) throws BusinessException {
		return null;
	}

	@Override
	public List<EMapPoint> queryRegionsPoints(EMapQueryEntity queryEntity) throws BusinessException {
		return null;
	}

	@Override
	public List<EMapChannelPoint> queryClusterChannels(String queryEntityStr) throws BusinessException {
		return null;
	}

	@Override
	public EMapConfigInfo getEMapConfigInfo() throws BusinessException {
		return null;
	}

	@Override
	public int queryChannelCounts(EMapQueryEntity queryEntity) throws BusinessException {
		return 0;
	}

	/**
	 * Returns null, and setChannelPointsMapOutSide below discards its map, so setting a map and
	 * then reading it still yields null.
	 */
	@Override
	public Map<String, List<EMapChannelPoint>> getCacheChannelPointsMap() {
		return null;
	}

	@Override
	public List<GratingMap> queryGratingMaps(boolean isquery) {
		return null;
	}

	@Override
	public List<EMapPoint> queryGratingChannels(String grapId) {
		return null;
	}

	@Override
	public List<GratingMap> queryGratingChildMaps(String mapId) {
		return null;
	}

	/**
	 * Neither flag nor model is applied; the method returns without effect.
	 */
	@Override
	public void modifyGratingMap(int flag, GratingMap model) {

	}

	@Override
	public void setChannelPointsMapOutSide(Map<String, List<EMapChannelPoint>> channelPointMap) {

	}

	@Override
	public String getMapServerAddress() {
		return null;
	}

	@Override
	public int getPlatformType() {
		// The platform type is reported as 0 on every call.
		return 0;
	}

	@Override
	public LoginResponseBean pnLogin(String loginName, String loginPass, String loginIp, int port) throws BusinessException {
		// Returns null for any credentials and address; pnLogout below does nothing.
		return null;
	}

	@Override
	public void pnLogout() throws BusinessException {
	}

	@Override
	public boolean operateCardTypeIn(String workerno) throws BusinessException {
		// The nurse-care methods in this block return null for lookups and false for changes, for
		// any record or id.
		return false;
	}

	@Override
	public NursePersonInfo getNursePersonInfo() throws BusinessException {
		return null;
	}

	@Override
	public List<NurseMainCategoryInfo> getCategoryInfo() throws BusinessException {
		return null;
	}

	@Override
	public boolean addNurseRecord(NurseRecordInfo nurseRecordInfo) throws BusinessException {
		return false;
	}

	@Override
	public boolean deleteNurseRecord(int id) throws BusinessException {
		return false;
	}

	@Override
	public boolean endNurseRecord(NurseRecordInfo nurseRecordInfo) throws BusinessException {
		return false;
	}

	@Override
	public boolean editNurseRecord(NurseRecordInfo nurseRecordInfo) throws BusinessException {
		return false;
	}

	@Override
	public List<NurseRecordInfo> getNurseRecordInfoByPage(String type, int pagenum, int pagesize) throws BusinessException {
		return null;
	}

	@Override
	public CustodyPersonInfo getCardInfoById(String cardId) throws BusinessException {
		return null;
	}

	@Override
	public List<CustodyPersonInfo> searchPeoplesInfo(String key, String type) throws BusinessException {
		return null;
	}

	@Override
	public List<MedicineInfo> getMedicineInfos() throws BusinessException {
		return null;
	}

	@Override
	public IORegisterLine getIORegisterLineMoving() throws BusinessException {
		// The in/out register queries return null, and the start and end calls below do nothing
		// with their ids and numbers.
		return null;
	}

	@Override
	public List<IORegisterRoom> getIORegisterPlaces() throws BusinessException {
		return null;
	}

	@Override
	public List<IORegisterLine> searchIORegisterLines(long beginTime, long endTime) throws BusinessException {
		return null;
	}

	@Override
	public List<IORegisterLine> getIORegisterLinesHistory() throws BusinessException {
		return null;
	}

	@Override
	public void startIORegister(long lastId, long startNum, long endNum) throws BusinessException {
	}

	@Override
	public void endIORegister(long id, String remark) throws BusinessException {
	}

    @Override
    public List<VAHumanInfo> queryVdoAysHumanList(int offset, int count, HumanSearchInfo info) throws BusinessException {
        // All three video-analysis searches return null for any offset, count and search info.
        return null;
    }

    @Override
    public List<VAVehicleInfo> queryVdoAysVehicleList(int offset, int count, VehicleSearchInfo info) throws BusinessException {
        return null;
    }

    @Override
    public List<VANonVehicleInfo> queryVdoAysNonVehicleList(int offset, int count, NonVehicleSearchInfo info) throws BusinessException {
        return null;
    }

	@Override
	public List<PltmDictionaryInfo> queryDictionary(String localLang, String extraCond) throws BusinessException {
		return null;
	}

	@Override
	public List<FaceRepositoryInfo> queryFaceRepositories(String queryConditionJson, String fields, int pageNo, int pageSize) throws BusinessException {
		// Face-repository queries return null, deletion reports false, and add or update return
		// null instead of an id string.
		return null;
	}

	@Override
	public List<FacePersonInfo> queryFaceRepositoryPersons(String repositoryId, String queryConditionJson, String fields, int pageNo, int pageSize) throws BusinessException {
		return null;
	}

	@Override
	public boolean deleteFacePerson(String repositoryId, String personId, String isVagueMatchingStr) throws BusinessException {
		return false;
	}

	@Override
	public String updateFacePerson(String faceRepositoryId, String faceInfos, FacePersonInfo info) throws BusinessException {
		return null;
	}

	@Override
	public String addFacePerson(String faceRepositoryId, String faceInfos, FacePersonInfo info) throws BusinessException {
		return null;
	}

	@Override
	public List<FacePersonType> getFacePersonTypes(String faceRepositoryId) throws BusinessException {
		return null;
	}

	@Override
	public FacePersonInfo getFacePersonDetail(String faceRepositoryId, String id) throws BusinessException {
		return null;
	}

	@Override
	public List<VideoShareDataInfo> accessVideoShareList(int startIndex, int maxNum, String watchPerosnUserCode,
														 int shareType, int shareSourceId, String watchPerosnStatus,
														 String remindToDateFinish)
			throws BusinessException {
		// Both video-share access calls return null for any input, and the cancel call below does
		// nothing with the video id.
		return null;
	}

	@Override
	public List<VideoShareAddInfo> accessVideoShareAdd(List<VideoShareUserInfo> userInfos,
													   List<VideoShareChannelInfo> channelInfos, int flag,
													   String shareTitle, String shareDesc) throws BusinessException {
		return null;
	}

	@Override
	public void accessVideoShareCancel(int videoId) throws BusinessException {
	}

}
