/*
 * Walks the organisation XML once and tracks the Department that is open. Each Device inside a
 * Department adds its id to that group, and each group is appended to the Organization as soon as
 * its start tag is read.
 */
package com.android.business.adapter.group;

import android.util.Xml;

import com.android.business.dpsdk.entity.Organization;
import com.android.business.entity.GroupInfo;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an organisation snapshot:
 * {@code <Organization><Department coding="001" name=".." parent=""><Device id="1000001"/></Department>...
 * </Organization>}. Each Department becomes a group holding the ids of its Device elements.
 */
public class GroupXMLPullParser {
	public Organization parser(InputStream in) throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		Organization org = new Organization();
		// Holds the Department being read and is null outside one; the Device branch checks it, so
		// Device elements outside a Department are skipped.
		GroupInfo group = null;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				if ("Department".equals(parser.getName())) {
					group = new GroupInfo();
					group.setGroupId(parser.getAttributeValue(null, "coding"));
					group.setGroupName(parser.getAttributeValue(null, "name"));
					group.setParentId(parser.getAttributeValue(null, "parent"));
					org.getGroupList().add(new Organization.InnerGroup(group));
				} else if ("Device".equals(parser.getName()) && group != null) {
					group.getDeviceIds().add(parser.getAttributeValue(null, "id"));
				}
			} else if (event == XmlPullParser.END_TAG && "Department".equals(parser.getName())) {
				// Clearing the group at the Department end tag keeps Device elements that follow
				// outside any Department from joining the last group.
				group = null;
			}
		}
		return org;
	}
}
