/*
 * XStream mapping of an Alarm document, converted in two stages into an AlarmSchemeDetail.
 * parseAlarmConfig must run first. It strips the XML declaration from the config string embedded
 * in AlarmLink and parses the rest into alarmLink.alarmConfig. covSchemeXMLBeanToDetail then reads
 * the metadata, the time-period levels from that parsed config and each AlarmEnable source.
 * Through getLinkVideos, it attaches to each source the linked videos whose rule id matches.
 */
package com.android.business.dpsdk.entity;

import android.text.TextUtils;

import com.android.business.entity.AlarmSchemeDetail;
import com.android.business.entity.AlarmSchemeLinkVideo;
import com.android.business.entity.AlarmSchemeSource;
import com.android.business.entity.SchemeAlarmLevelPeriod;
import com.android.business.util.XmlUtils;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("Alarm")
public class SchemeInfoXML {
    /**
     * 告警配置xml
     */
    @XStreamAlias("AlarmLink")
    public AlarmLinkXML alarmLink;
    /**
     * 入参除了Alarm的数据信息
     */
    @XStreamAlias("AlarmMetadata")
    public AlarmMetadata alarmMetaData;

    @XStreamImplicit
    public List<AlarmEnable> alarmEnables;

    /**
     * Returns true only when the config string is non-empty and XmlUtils returns a bean; in every
     * other case alarmLink.alarmConfig is left as it was.
     */
    public boolean parseAlarmConfig(){
        boolean bRet = false;
        if(alarmLink != null && null != alarmLink.alarmConfigXML && !alarmLink.alarmConfigXML.isEmpty()) {
            Class configClass = SchemeAlarmConfigXML.class;
            String strConfig = trimXMLHead(alarmLink.alarmConfigXML);

            SchemeAlarmConfigXML alarmConfig = (SchemeAlarmConfigXML) XmlUtils.toBean(configClass, strConfig.getBytes());
            if(alarmConfig != null) {
                alarmLink.alarmConfig = alarmConfig;
                bRet = true;
            }
        }
        return bRet;
    }

    /**
     * Reads alarmLink.alarmConfig.timePeriod with no null check, so parseAlarmConfig must have
     * succeeded first; the metadata and the enable list are optional.
     */
    public AlarmSchemeDetail covSchemeXMLBeanToDetail() {
        AlarmSchemeDetail detail = new AlarmSchemeDetail();
        if(alarmMetaData != null) {
            detail.timeTemplate = Integer.parseInt(alarmMetaData.templateID);
            detail.schemeDsc = alarmMetaData.describe;
        }
        TimePeriod timePeriod = alarmLink.alarmConfig.timePeriod;
        detail.iDefaultLevel = Integer.parseInt(timePeriod.defaultlevel);
        // A divide value of 1 turns on per-period levels, copying each period's begin, end and
        // level into a SchemeAlarmLevelPeriod; any other number leaves listPeriod unset.
        detail.bDivideTime = Integer.parseInt(timePeriod.divide) == 1? true:false;
        if(detail.bDivideTime) {
            detail.listPeriod = new ArrayList<SchemeAlarmLevelPeriod> (timePeriod.periods.size());
            for(TimePeriod.Period period : timePeriod.periods) {
                SchemeAlarmLevelPeriod lveDetail = new SchemeAlarmLevelPeriod(period.beginhour, period.beginmin,
                        period.beginsec, period.endhour, period.endmin, period.endsec, period.level);
                detail.listPeriod.add(lveDetail);
            }
        }

        // listSource is created before the enable check, so callers get an empty list rather than
        // null when there are no enables.
        detail.listSource = new ArrayList<AlarmSchemeSource>();
        if(alarmEnables == null) {
            return detail;
        }
        for(AlarmEnable alarmEnable : alarmEnables) {
            AlarmSchemeSource scheScr = new AlarmSchemeSource();
            // An enable with no source object, or with a source that has no device node, is
            // skipped and adds no entry.
            if(alarmEnable.alarmSrcObj != null) {
                if(alarmEnable.alarmSrcObj != null && alarmEnable.alarmSrcObj.device != null) {
                    AlarmEnable.Device device = alarmEnable.alarmSrcObj.device;
                    scheScr.codeAlarmDevice = device.id;
                    if(!TextUtils.isEmpty(device.channelNum)) {
                        scheScr.iChl = Integer.parseInt(device.channelNum);
                    }
                    if(!TextUtils.isEmpty(device.inputNum)) {
                        scheScr.iInput = Integer.parseInt(device.inputNum);
                    }
                } else {
                    // no device node, this maybe error config
                    continue;
                }
                if(alarmEnable.type != null && alarmEnable.type.alarmType != null) {
                    scheScr.iAlarmType = Integer.parseInt(alarmEnable.type.alarmType.type);
                    scheScr.strAlarmTypeName = alarmEnable.type.alarmType.baseType;
                }
                // The rule id ties this enable to a video group in the parsed config; a null
                // result means no group matched, and listLinkVideo then stays unset.
                int iRule = Integer.parseInt(alarmEnable.ruleID);
                List<SchemeAlarmConfigXML.VideoContent> videoContents = getLinkVideos(iRule);
                if(videoContents != null) {
                    scheScr.listLinkVideo = new ArrayList<AlarmSchemeLinkVideo>();
                    for(SchemeAlarmConfigXML.VideoContent term : videoContents) {
                        AlarmSchemeLinkVideo video = new AlarmSchemeLinkVideo();
                        video.codeChannelId = term.deviceid;
                        video.strChannelName = term.devicename;
                        video.iPrePoint = Integer.parseInt(term.prepoint);
                        video.iStayTime = Integer.parseInt(term.staytime);
                        scheScr.listLinkVideo.add(video);
                    }
                }
                detail.listSource.add(scheScr);
            }
        }
        return detail;
    }

    /**
     * Returns the content list of the first video group whose ruleID parses to rule, or null when
     * the config, its link video or its video list is missing or no group matches.
     */
    private List<SchemeAlarmConfigXML.VideoContent> getLinkVideos(int rule) {
        List<SchemeAlarmConfigXML.VideoContent> contentList = null;
        if(alarmLink.alarmConfig == null || alarmLink.alarmConfig.linkVideo == null || alarmLink.alarmConfig.linkVideo.videoList == null) {
            return contentList;
        }
        List<SchemeAlarmConfigXML.Video> videoList = alarmLink.alarmConfig.linkVideo.videoList;
        for(SchemeAlarmConfigXML.Video term : videoList) {
            if(rule == Integer.parseInt(term.ruleID)) {
                contentList = term.videoContentList;
                break;
            }
        }
        return contentList;
    }

    /**
     * Drops everything up to two characters past "?>", which assumes one separator after the
     * declaration: "<?xml ...?>\n<AlarmConfig>" leaves "<AlarmConfig>", and text without "?>" is
     * returned as given.
     */
    private String trimXMLHead(String s) {
        //去掉xml开头的<?xml version="1.0" encoding="UTF-8"?>
        String res = s;
        int len = alarmLink.alarmConfigXML.indexOf("?>" );
        if (len >= 0) {
            res = alarmLink.alarmConfigXML.substring(len + 3);
        }
        return res;
    }
}
