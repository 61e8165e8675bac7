/*
 * Adds every Device element as a DeviceInfo and every channel element as a DeviceTreeChannel to
 * one DeviceTreeOrganization, in document order. Nesting is not tracked, so the parser records no
 * link between a channel and the Device it sat in.
 */
package com.android.business.adapter.group;

import android.util.Xml;

import com.android.business.dpsdk.entity.DeviceTreeChannel;
import com.android.business.dpsdk.entity.DeviceTreeOrganization;
import com.android.business.entity.DeviceInfo;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a device XML:
 * {@code <Devices><Device id="1000001" name=".."><channel id="1000001$1$0$0" name=".." Status="1" rights="101"/>
 * </Device></Devices>}. A channel without rights has none ("0").
 */
public class DeviceXMLPullParser {
	public DeviceTreeOrganization parse(InputStream in) throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		DeviceTreeOrganization org = new DeviceTreeOrganization();
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			// Only start tags carry data here. Tag names are compared case-sensitively, so
			// "Device" and lower-case "channel" must match the XML exactly.
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			if ("Device".equals(parser.getName())) {
				DeviceInfo device = new DeviceInfo();
				device.setUuid(parser.getAttributeValue(null, "id"));
				device.setName(parser.getAttributeValue(null, "name"));
				org.devices.add(device);
			} else if ("channel".equals(parser.getName())) {
				DeviceTreeChannel channel = new DeviceTreeChannel();
				channel.id = parser.getAttributeValue(null, "id");
				channel.name = parser.getAttributeValue(null, "name");
				// The status attribute is read as "Status" with a capital S, and any missing
				// attribute comes back null.
				channel.status = parser.getAttributeValue(null, "Status");
				channel.rights = parser.getAttributeValue(null, "rights");
				// Filling in "0" lets getDeviceListWithChannels, which throws for a channel
				// without rights, still handle such channels.
				if (channel.rights == null) {
					channel.rights = "0";
				}
				org.channels.add(channel);
			}
		}
		return org;
	}
}
