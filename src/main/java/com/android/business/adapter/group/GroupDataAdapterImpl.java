/*
 * Fetches an organization XML snapshot for a group code from GeneralManager, parses it with
 * GroupXMLPullParser into an Organization, and returns its groups as GroupInfo. queryGroup also
 * records each group's device IDs in deviceMap, and getDeviceList(String) reads only that map, so
 * group lookups by device return nothing until queryGroup has run. Device details come from
 * joining the device IDs with commas, passing them to GeneralManager.getDevicesInfoXML and parsing
 * the reply with DeviceXMLPullParser. getDeviceListByChannelList reduces channel IDs to device IDs
 * and reuses the same path.
 */
package com.android.business.adapter.group;

import android.text.TextUtils;
import android.util.Log;

import com.android.business.adapter.DeviceWithChannelList;
import com.android.business.dpsdk.GeneralManager;
import com.android.business.dpsdk.PtzNativeManager;
import com.android.business.dpsdk.entity.DeviceTreeOrganization;
import com.android.business.dpsdk.entity.LoadDevicesResp;
import com.android.business.dpsdk.entity.Organization;
import com.android.business.entity.GroupInfo;
import com.android.business.exception.BusinessException;
import com.android.business.util.ErrorCodeConvertor;
import com.velvara.logmodule.LogHelperEx;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParserException;

public class GroupDataAdapterImpl implements GroupDataAdapterInterface {
	private final String TAG = getClass().getSimpleName();
	/**
	 * Maps group id to that group's device IDs and is filled only by queryGroup; a Hashtable
	 * rejects null keys and values, so each stored group needs a non-null id and device list.
	 */
	private Map<String,List<String>> deviceMap;
	private GroupDataAdapterImpl()
	{
		deviceMap = new Hashtable<String, List<String>>();
	}
	
	/**
	 * Holder class: the single instance is created when getInstance first touches this class, and
	 * JVM class initialization guards that step across threads.
	 */
	static class Instance
	{
		static GroupDataAdapterImpl instance = new GroupDataAdapterImpl();
	}
	
	public static GroupDataAdapterImpl getInstance()
	{
		return Instance.instance;
	}
	
	@Override
	public GroupInfo queryGroupInfo(String searchCode)	throws BusinessException {
		
		if(searchCode == null){
			searchCode = "001";  // query default group
		}	
		LogHelperEx.i(TAG, "query group info begin");
		String xml = GeneralManager.getOrgXMLSnapShot(searchCode, 0, 1);	// query device group by groupId.	
		if(xml == null){
			throw new BusinessException(7);
		}
		LogHelperEx.i(TAG, "query group info result ok");
		InputStream inputStream = new ByteArrayInputStream( xml.getBytes() );
		Organization org = null;
		GroupXMLPullParser parser = new GroupXMLPullParser();
		// Parse exceptions are printed and swallowed, which leaves org null and turns into
		// BusinessException(12) just below.
		try {
			org = parser.parser(inputStream);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogHelperEx.i(TAG, "parse group result ok");
		if(org == null){
			throw new BusinessException(12);
		}
		List<Organization.InnerGroup> list = org.getGroupList();
		if(list == null || list.size() == 0){
			throw new BusinessException(10);
		}
		// Only the first parsed group is returned; any further groups in the snapshot are ignored.
		Organization.InnerGroup group = list.get(0);
		return group.getGroupInfo();
	}

	@Override
	public List<GroupInfo> queryGroup(String searchCode)  throws BusinessException{
		List<GroupInfo> groupList = null;
		if(searchCode == null){
			searchCode = "001";  // query default group
		}	
		LogHelperEx.i(TAG, "query group begin");
		String xml = GeneralManager.getOrgXMLSnapShot(searchCode, 0, -1);	// query device group by groupId.		
		if(xml == null){
			throw new BusinessException(10);
		}
		LogHelperEx.i(TAG, "query group result ok");
		InputStream inputStream = new ByteArrayInputStream( xml.getBytes() );
		Organization org = null;
		GroupXMLPullParser parser = new GroupXMLPullParser();
		try {
			org = parser.parser(inputStream);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogHelperEx.i(TAG, "parse group result ok");
		// Unlike queryGroupInfo, a failed parse or an empty group list returns null here instead
		// of throwing.
		if(org == null){
			return groupList;
		}
		
		List<Organization.InnerGroup> list = org.getGroupList();
		if(list == null || list.size() == 0){
			return null;
		}
		
		groupList = new ArrayList<GroupInfo>();
		// Groups without info are skipped; a later group with the same id replaces the earlier
		// entry in deviceMap.
		for(Organization.InnerGroup group : list){
			GroupInfo groupInfo = group.getGroupInfo();
			if(groupInfo == null){
				continue;
			}
			groupList.add(group.getGroupInfo());
			deviceMap.put(groupInfo.getGroupId(), groupInfo.getDeviceIds());
		}
		
		return groupList;
	}
	
	@Override
	public DeviceWithChannelList getDeviceList(String groupId)
			throws BusinessException {
		List<String> devIds;
		// A null or empty groupId merges the device IDs of every cached group, with duplicates
		// dropped and order lost, e.g. A=[d1,d2] and B=[d2,d3] give {d1,d2,d3}.
		if(TextUtils.isEmpty(groupId)){
			HashSet<String> devSet = new HashSet<String>();
			Set<Map.Entry<String,List<String>>> s = deviceMap.entrySet();
			Iterator<Map.Entry<String, List<String>>> it = s.iterator();
			while(it.hasNext()){
				Map.Entry<String,List<String>> entry = it.next();
				List<String> list = entry.getValue();
				devSet.addAll(list);
			}
			devIds = new ArrayList<String>(devSet);
		}else{
			// An id that queryGroup never stored yields null, which the list overload turns into a
			// null result.
			devIds = deviceMap.get(groupId);
		}
		DeviceWithChannelList devices = getDeviceList(devIds);
		return devices;
	}

	@Override
	public DeviceWithChannelList getDeviceList(List<String> deviceIdList)
			throws BusinessException {
		DeviceWithChannelList deviceList = null;		
		// A null list returns null without any native call.
		if(deviceIdList != null){
		    Log.i(TAG,"getDeviceList size = " + deviceIdList.size());
		    String devices = "";
		    // IDs are joined with a trailing comma that is then cut, e.g. [d1,d2] gives "d1,d2,",
		    // then "d1,d2"; an empty list sends "".
		    for( String strDeviceId : deviceIdList){
		    	devices += strDeviceId + ",";
		    }
		    
		    if(devices.endsWith(",")){
		    	devices = devices.substring(0,devices.lastIndexOf(","));
		    }
		    
		    LoadDevicesResp loadDevicesResp = GeneralManager.getDevicesInfoXML(devices);	    
		    
		    // Any nonzero native result is mapped through ErrorCodeConvertor and thrown.
		    if(loadDevicesResp.result !=0 ){
		    	LogHelperEx.d(TAG, "load device failed");
		    	throw new BusinessException(ErrorCodeConvertor.convert(loadDevicesResp.result));
		    }
		    
		    String head="<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		    // Parsing runs only when the reply is longer than the bare XML declaration; otherwise
		    // the method returns null.
		    if (loadDevicesResp.xml != head && loadDevicesResp.xml.length() > head.length()) {
		        Log.i(TAG, "parse device xml begin");
		        InputStream inputStream = new ByteArrayInputStream(loadDevicesResp.xml.getBytes());
		        DeviceXMLPullParser parser = new DeviceXMLPullParser();
		        DeviceTreeOrganization devOrg = null;
		    	try {
					devOrg = parser.parse(inputStream);
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
		    	Log.i(TAG, "parse device xml end");
		    	// The stream is closed whether or not parsing succeeded; a parse failure leaves
		    	// devOrg null and the result null.
		    	try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		    	if(devOrg!=null){
		    		deviceList = devOrg.getDeviceListWithChannels();	    	
		    	}
		    }
		}
		return deviceList;
	}

	@Override
	public void queryChannelStatus(String chanelId, int dataType)
			throws BusinessException {
		// Passes straight through to the native layer; nothing comes back to the caller.
		PtzNativeManager.queryChannelStatus(chanelId, dataType);
	}

	@Override
	public DeviceWithChannelList getDeviceListByChannelList(
			List<String> channelList) throws BusinessException {
		if(channelList == null || channelList.size() == 0){
			throw new BusinessException(10);
		}
		
		HashSet<String> devIdSet = new HashSet<String>();
		// The device id is the text before the first '$', e.g. "dev1$1$0$3" gives "dev1"; IDs with
		// no '$' or starting with '$' are skipped, and duplicates collapse in the set.
		for(String chanelId : channelList){
			int indexDollar = chanelId.indexOf("$");
			if(indexDollar>0){
				devIdSet.add(chanelId.substring(0, indexDollar));
			}
		}
		
		ArrayList<String> devIdList = new ArrayList<String>(devIdSet);
		return getDeviceList(devIdList);
	}
}
