/*
 * User session adapter: init stores the server address, and login later checks it, builds a
 * LoginParam, calls GeneralManager.login and turns the reply into a UserInfo. Because login reads
 * only the stored fields, init must be called first. logout, connectSCS and getCallNumber pass
 * straight through to GeneralManager.
 */
package com.android.business.adapter.user;

import android.text.TextUtils;

import com.android.business.dpsdk.GeneralManager;
import com.android.business.dpsdk.entity.LoginParam;
import com.android.business.dpsdk.entity.LoginResp;
import com.android.business.entity.UserInfo;
import com.android.business.exception.BusinessException;
import com.android.business.util.ErrorCodeConvertor;

public class UserDataAdapterImpl implements UserDataAdapterInterface {
    /**
     * Starts empty and the port starts at 0, so a login before init fails the check with code 2.
     */
    String serverIp = "";
    int serverPort =0;

    private UserDataAdapterImpl() {
    }

    static class Instance {
        static UserDataAdapterImpl instance = new UserDataAdapterImpl();
    }

    public static UserDataAdapterImpl getInstance() {
        return Instance.instance;
    }

    @Override
    public void init(String serverIp, int serverPort) throws BusinessException {
        this.serverIp = serverIp;
        this.serverPort = serverPort;
    }

    @Override
    public UserInfo login(String userName, String password, String ext, int type) throws BusinessException {
        if(serverIp.isEmpty() || serverPort <=0 || TextUtils.isEmpty(userName)){
            throw new BusinessException(2);
        }

        LoginParam loginParam = new LoginParam();
        loginParam.ip = serverIp;
        loginParam.port = serverPort;
        loginParam.userName = userName;
        loginParam.type = type;
        // A null password or ext leaves the LoginParam field at its default instead of being set.
        if(password != null){
        	loginParam.passWord = password;
        }
        if(ext != null){
        	loginParam.imei = ext;
        }
        
        LoginResp resp = GeneralManager.login(loginParam);
        // A nonzero result is mapped through ErrorCodeConvertor, and the raw code is passed along
        // as well; no response at all gives code 10.
        if(resp == null || resp.result != 0){
        	throw new BusinessException(resp==null ? 10 :ErrorCodeConvertor.convert(resp.result) , resp==null ? 0 : resp.result);
        }
        UserInfo mUser = new UserInfo();
        // The numeric user id is turned into a string by concatenation.
        mUser.setUserId(""+resp.userId);
        mUser.setName(resp.userName);
        mUser.setExtandAttributeValue("webPort",resp.webPort);
        // after login, default groupId should be "001".
        mUser.setExtandAttributeValue("groupId","001");
        return mUser;
    }

    @Override
    public boolean updatePassword(String oldPassword, String newPassword) throws BusinessException {
        return false;
    }

    @Override
	public boolean logout() throws BusinessException {
		// True only when the native logout returns 0.
		return GeneralManager.logout()==0;		
	}

	@Override
	public int connectSCS(String scsIp, int scsPort, String callNumber) {
		// Returns the native status code unchanged, with no mapping to a BusinessException.
		return GeneralManager.connectSCS(scsIp, scsPort, callNumber);
	}

	@Override
	public String getCallNumber() {
		return GeneralManager.getCallNumber();
	}
}
