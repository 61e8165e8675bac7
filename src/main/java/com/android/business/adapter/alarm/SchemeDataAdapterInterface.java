/*
 * Interface for alarm schemes: listing them, reading one scheme's detail by id, enabling schemes
 * from XML, saving a scheme with its name, template and XML body, and deleting one by id.
 */
package com.android.business.adapter.alarm;

import com.android.business.entity.AlarmSchemeDetail;
import com.android.business.entity.SchemeBaseInfo;
import com.android.business.exception.BusinessException;

import java.util.List;

public interface SchemeDataAdapterInterface {
	List<SchemeBaseInfo> getSchemeList() throws BusinessException;

	AlarmSchemeDetail getSchemeDetail(int id) throws BusinessException;

	void setSchemeEnable(String schemeXML) throws BusinessException;

	int saveScheme(int schemeID, String name, int enable, int timeTemplateID, String desc, String xml)
			throws BusinessException;

	int delScheme(int schemeID) throws BusinessException;
}
