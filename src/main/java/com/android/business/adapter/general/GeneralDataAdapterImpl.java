/*
 * Wraps GeneralManager calls that fetch FTP server details, send free-form JSON requests and fetch
 * the user's organisation data. Each method checks the manager's result code first and throws
 * BusinessException with the converted and raw codes on failure. It then reshapes the payload: FTP
 * fields are copied into FtpServerInfo, a JSON reply is unwrapped to its params as a string, and
 * organisation XML is parsed by UserOrgXMLParser into PltOrgUserInfo. One instance is held in a
 * nested holder class and handed out as the interface type.
 */
package com.android.business.adapter.general;

import android.text.TextUtils;

import com.android.business.dpsdk.GeneralManager;
import com.android.business.dpsdk.entity.FtpQueryResponse;
import com.android.business.dpsdk.entity.GenJsonResp;
import com.android.business.dpsdk.entity.GeneralJsonRevInfo;
import com.android.business.dpsdk.entity.UserOrgResp;
import com.android.business.entity.FtpServerInfo;
import com.android.business.entity.PltOrgUserInfo;
import com.android.business.exception.BusinessException;
import com.android.business.util.ErrorCodeConvertor;
import com.android.dahua.dhcommon.utils.JSONUtils;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class GeneralDataAdapterImpl implements GeneralDataAdapterInterface {


    static class Instance {
        static GeneralDataAdapterImpl instance = new GeneralDataAdapterImpl();
    }

    public static GeneralDataAdapterInterface getInstance() {
        return Instance.instance;
    }

    @Override
    public FtpServerInfo getFtpServerInfo() throws BusinessException {
        FtpQueryResponse respBean = GeneralManager.getFtpServerInfo();
        // A nonzero result, or a success with no server info, throws; only url, userName and
        // password are copied into the new object.
        if (respBean.result != 0 || respBean.ftpServerInfo == null) {
            throw new BusinessException(ErrorCodeConvertor.convert(respBean.result), respBean.result);
        }
        FtpServerInfo ftpServerInfo = new FtpServerInfo();
        ftpServerInfo.url = respBean.ftpServerInfo.url;
        ftpServerInfo.userName = respBean.ftpServerInfo.userName;
        ftpServerInfo.password = respBean.ftpServerInfo.password;
        return ftpServerInfo;
    }

    @Override
    public String sendGeneralJsonReq(String method, JSONObject params, int timeout, int port)
            throws BusinessException {

        // The request body has the form {"method": method, "params": params}; a JSONException is
        // only printed and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", method);
            jsonObject.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GenJsonResp resp = GeneralManager.generalJsonReq(jsonObject.toString(), timeout, port);

        if (resp.result != 0) {
            throw new BusinessException(ErrorCodeConvertor.convert(resp.result), resp.result);
        }

        // Stays null when the reply is empty or is the literal text "null\n", which means success
        // with no data.
        String jsonBean = null;


        //没有data数据
        if (TextUtils.isEmpty(resp.respJson) || resp.respJson.equals("null\n")) {
            //表示只要返回的字段没有异常就是正常,不需要解析返回数据
        } else {
            // A reply with result false and an error object throws that error's converted code and
            // message; result false with no error object falls through to the params handling.
            GeneralJsonRevInfo revInfo = JSONUtils.parseT(resp.respJson, GeneralJsonRevInfo.class);

            if (!revInfo.result && revInfo.error != null) {
                throw new BusinessException(ErrorCodeConvertor.convert(revInfo.error.code), revInfo.error.message);
            }
            // String params are returned unchanged; any other value is re-serialised with Gson, so
            // a params object {"a":1} comes back as the text {"a":1}.
            if (revInfo.params instanceof String) {
                jsonBean = (String) revInfo.params;

            } else {
                Gson gson = new Gson();
                jsonBean = gson.toJson(revInfo.params);
            }
        }
        return jsonBean;

    }

    @Override
    public PltOrgUserInfo getUserOrgInfo() throws BusinessException {
        UserOrgResp response = GeneralManager.getUserOrg();
        // A null response throws code 14 before the result code is read.
        if (response == null) {
            throw new BusinessException(14);
        }
        if (response.result != 0) {
            throw new BusinessException(ErrorCodeConvertor.convert(response.result), response.result);
        }
        UserOrgXMLParser parser = new UserOrgXMLParser();
        PltOrgUserInfo userOrg = null;
        // Parse failures are printed and throw code 12, as in the group adapter.
        try {
            // The XML text is encoded with the platform default charset before it is parsed.
            userOrg = parser.parse(new ByteArrayInputStream(response.xml.getBytes()));
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            throw new BusinessException(12, e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new BusinessException(12, e);
        }
        return userOrg;
    }

}
