/*
 * Streams the XML once. It creates a PltOrgUserInfo when it reaches UserOrg and fills in the
 * organisation code and name from any Org element after it.
 */
package com.android.business.adapter.general;

import android.util.Xml;

import com.android.business.entity.PltOrgUserInfo;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the user's organisation: {@code <UserOrg userName=".."><Org coding="001" name=".."/></UserOrg>}. Null when
 * there is no UserOrg element.
 */
public class UserOrgXMLParser {
	public PltOrgUserInfo parse(InputStream in) throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		// Stays null until a UserOrg start tag is seen, so Org elements before it are ignored.
		PltOrgUserInfo info = null;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			if ("UserOrg".equals(parser.getName())) {
				info = new PltOrgUserInfo();
				info.userName = parser.getAttributeValue(null, "userName");
			} else if ("Org".equals(parser.getName()) && info != null) {
				info.orgCode = parser.getAttributeValue(null, "coding");
				info.orgName = parser.getAttributeValue(null, "name");
			}
		}
		return info;
	}
}
