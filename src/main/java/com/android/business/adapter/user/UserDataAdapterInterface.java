/*
 * Interface for the user session: setting the server address and port, logging in and out,
 * changing the password, connecting to the SCS with a call number, and reading that call number
 * back.
 */
package com.android.business.adapter.user;

import com.android.business.entity.UserInfo;
import com.android.business.exception.BusinessException;

public interface UserDataAdapterInterface {
	void init(String serverIp, int serverPort) throws BusinessException;

	UserInfo login(String userName, String password, String ext, int type) throws BusinessException;

	boolean updatePassword(String oldPassword, String newPassword) throws BusinessException;

	boolean logout() throws BusinessException;

	int connectSCS(String scsIp, int scsPort, String callNumber);

	String getCallNumber();
}
