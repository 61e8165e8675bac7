/*
 * Bridges alarm scheme operations to AlarmManager. getSchemeDetail fetches a scheme's XML and
 * parses it with SchemeFileXMLParser into a detail object. It then sets the scheme's database id,
 * state, name and template id from the response. The save, delete and enable calls pass their
 * arguments straight through and turn nonzero return codes into BusinessException. The shared
 * instance lives in a nested holder class, so it is built when getInstance first loads that class.
 */
package com.android.business.adapter.alarm;

import com.android.business.dpsdk.AlarmManager;
import com.android.business.dpsdk.entity.SchemeDetailResp;
import com.android.business.dpsdk.entity.SchemeInfoXML;
import com.android.business.entity.AlarmSchemeDetail;
import com.android.business.entity.SchemeBaseInfo;
import com.android.business.exception.BusinessException;
import com.android.business.util.ErrorCodeConvertor;
import com.velvara.logmodule.LogHelperEx;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class SchemeDataAdapterImpl implements SchemeDataAdapterInterface {
    private static final String TAG = SchemeDataAdapterImpl.class.getSimpleName();

    static class Instance {
        static SchemeDataAdapterImpl instance = new SchemeDataAdapterImpl();
    }

    public static SchemeDataAdapterImpl getInstance() {
        return Instance.instance;
    }

    @Override
    public List<SchemeBaseInfo> getSchemeList() throws BusinessException {
        return AlarmManager.getSchemeList();
    }

    @Override
    public AlarmSchemeDetail getSchemeDetail(int id) throws BusinessException {
        SchemeDetailResp schemeDetailResp = AlarmManager.getSchemeFile(id);
        // A null response or a nonzero result throws code 13; the raw result code is not kept.
        if (null == schemeDetailResp || schemeDetailResp.result != 0) {
            throw new BusinessException(13);
        }

        LogHelperEx.i(TAG, "getSchemeDetail " + id + "xml ok");
        String schemeXML = schemeDetailResp.mSchemeXML;
        // Null or empty XML falls to the else branch and throws code 10.
        if (schemeXML != null && schemeXML.length() > 0) {
            // getBytes() encodes the XML with the platform default charset.
            InputStream in = new ByteArrayInputStream(
                    schemeXML.getBytes());
            SchemeFileXMLParser parser = new SchemeFileXMLParser();
            SchemeInfoXML schemeInfo = null;
            // Both kinds of parse failure are logged and mapped to code 7, so callers get the same
            // code for malformed XML and for a read error.
            try {
                schemeInfo = parser.parse(in);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                LogHelperEx.e(TAG, "parse scheme xml failed, id = " + id);
                throw new BusinessException(7);
            } catch (IOException e) {
                e.printStackTrace();
                LogHelperEx.e(TAG, "parse scheme xml failed, id = " + id);
                throw new BusinessException(7);
            }

            AlarmSchemeDetail info = schemeInfo
                    .covSchemeXMLBeanToDetail();
            // The raw XML is kept alongside the parsed fields; the assignments below take the id,
            // enable state, name and template id from the response rather than from the XML.
            info.setSchemeXmlData(schemeXML);

            // 赋值方案id
            info.schemeDBId = schemeDetailResp.mDBID;
            // 赋值方案使能状态
            info.enumState = schemeDetailResp.mState;
            // 赋值方案名字
            info.schemeName = schemeDetailResp.mName;
            // 赋值模板id
            info.timeTemplate = schemeDetailResp.mTemplateId;
            return info;
        } else {
            throw new BusinessException(10);
        }
    }

    @Override
    public void setSchemeEnable(String schemeXML)
            throws BusinessException {

        int ret = AlarmManager.setSchemeEnable(schemeXML);

        // Any nonzero return becomes code 9002 and the original code is dropped; the scheme XML is
        // logged at info level.
        if (ret != 0) {
            LogHelperEx.i(TAG, "send open scheme failed scheme ["
                    + schemeXML + "]");
            // 发送打开方案指令失败
            throw new BusinessException(9002);
        }
    }

    @Override
    public int saveScheme(int schemeID, String name, int enable,
                          int timeTemplateID, String desc, String xml)
            throws BusinessException {
        int ret = AlarmManager.saveScheme(schemeID, name, enable, timeTemplateID, desc, xml);
        // The exception carries both the converted code and the raw return code; 0 is returned
        // only on success.
        if (ret != 0) {
            throw new BusinessException(ErrorCodeConvertor.convert(ret), ret);
        }
        return 0;
    }

    @Override
    public int delScheme(int schemeID) throws BusinessException {
        int ret = AlarmManager.delScheme(schemeID);
        // Errors are handled as in saveScheme, with the converted and raw codes both kept.
        if (ret != 0) {
            throw new BusinessException(ErrorCodeConvertor.convert(ret), ret);
        }
        return 0;
    }

}
