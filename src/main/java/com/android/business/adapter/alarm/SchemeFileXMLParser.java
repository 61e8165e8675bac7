/*
 * Builds a SchemeInfoXML in one streaming pass over start tags. The metadata and each AlarmEnable,
 * with its Device and AlarmType, go into the bean first, together with the raw AlarmLink text.
 * Only after the whole document has been read does SchemeInfoXML parse that text into its
 * configuration.
 */
package com.android.business.adapter.alarm;

import android.util.Xml;

import com.android.business.dpsdk.entity.AlarmEnable;
import com.android.business.dpsdk.entity.AlarmLinkXML;
import com.android.business.dpsdk.entity.AlarmMetadata;
import com.android.business.dpsdk.entity.SchemeInfoXML;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads a scheme file:
 * {@code <Alarm><AlarmMetadata templateID="1" describe=".."/><AlarmEnable ruleID="1"><AlarmSrcObj><Device id=".."
 * channelNum="0" inputNum="1"/></AlarmSrcObj><Type><AlarmType type="1" baseType=".."/></Type></AlarmEnable>
 * <AlarmLink><![CDATA[<AlarmConfig>...</AlarmConfig>]]></AlarmLink></Alarm>}
 * and parses the AlarmLink configuration; a scheme without a readable configuration throws.
 */
public class SchemeFileXMLParser {
	public SchemeInfoXML parse(InputStream in) throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		SchemeInfoXML scheme = new SchemeInfoXML();
		// The list is created up front, so a scheme without AlarmEnable elements yields an empty
		// list rather than null.
		scheme.alarmEnables = new ArrayList<AlarmEnable>();
		// Points at the most recent AlarmEnable and is never cleared. Device and AlarmType
		// elements attach to it even after its end tag, and those met before any AlarmEnable are
		// dropped.
		AlarmEnable enable = null;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if ("AlarmMetadata".equals(name)) {
				scheme.alarmMetaData = new AlarmMetadata();
				// getAttributeValue returns null for a missing attribute, so every field read here
				// may be null.
				scheme.alarmMetaData.templateID = parser.getAttributeValue(null, "templateID");
				scheme.alarmMetaData.describe = parser.getAttributeValue(null, "describe");
			} else if ("AlarmEnable".equals(name)) {
				enable = new AlarmEnable();
				enable.ruleID = parser.getAttributeValue(null, "ruleID");
				scheme.alarmEnables.add(enable);
			} else if ("Device".equals(name) && enable != null) {
				enable.alarmSrcObj = new AlarmEnable.AlarmSrcObj();
				enable.alarmSrcObj.device = new AlarmEnable.Device();
				enable.alarmSrcObj.device.id = parser.getAttributeValue(null, "id");
				enable.alarmSrcObj.device.channelNum = parser.getAttributeValue(null, "channelNum");
				enable.alarmSrcObj.device.inputNum = parser.getAttributeValue(null, "inputNum");
			} else if ("AlarmType".equals(name) && enable != null) {
				enable.type = new AlarmEnable.Type();
				enable.type.alarmType = new AlarmEnable.AlarmType();
				enable.type.alarmType.type = parser.getAttributeValue(null, "type");
				enable.type.alarmType.baseType = parser.getAttributeValue(null, "baseType");
			} else if ("AlarmLink".equals(name)) {
				scheme.alarmLink = new AlarmLinkXML();
				// nextText reads the CDATA body and leaves the parser on the AlarmLink end tag, so
				// the loop carries on after it. trim strips the whitespace around the CDATA.
				scheme.alarmLink.alarmConfigXML = parser.nextText().trim();
			}
		}
		// The check runs only after the whole document is read, so a failure here discards the
		// metadata and enables that were already parsed.
		if (!scheme.parseAlarmConfig()) {
			throw new XmlPullParserException("scheme has no readable AlarmLink configuration");
		}
		return scheme;
	}
}
