/*
 * Adapts alarm calls from the business layer to AlarmManager. queryAlarm builds an AlarmQueryReq
 * from its arguments, runs the query and copies each result into an AlarmMessageInfo. confirmAlarm
 * and sendAlarmToServer pass their arguments through and translate nonzero return codes with
 * ErrorCodeConvertor. getSourceIdByAlarmType does no I/O: it turns a device id, channel, pin and
 * alarm type into a source id string, and reports through the passed AlarmSrcType whether that id
 * names a channel. Callers share one lazily created instance through getInstace.
 */
package com.android.business.adapter.alarm;

import android.text.TextUtils;

import com.android.business.adapter.DataAdapterInterface;
import com.android.business.dpsdk.AlarmManager;
import com.android.business.dpsdk.entity.AlarmQueryReq;
import com.android.business.dpsdk.entity.AlarmQueryResponse;
import com.android.business.dpsdk.entity.AlarmQueryResultInfo;
import com.android.business.entity.AlarmConfirmInfo;
import com.android.business.entity.AlarmDealwithType;
import com.android.business.entity.AlarmEventType;
import com.android.business.entity.AlarmMessageInfo;
import com.android.business.exception.BusinessException;
import com.android.business.util.ErrorCodeConvertor;

import java.util.ArrayList;
import java.util.List;

public class AlarmDataAdapterImp implements AlarmDataAdapterInterface {

    private static AlarmDataAdapterImp instance = null;

    public static AlarmDataAdapterImp getInstace() {
        if (instance == null) {
            instance = new AlarmDataAdapterImp();
        }
        return instance;
    }

    @Override
    public List<AlarmMessageInfo> queryAlarm(String channel, int eventType,
                                             int deviceType, long time,
                                             long endTime, int alarmType, AlarmDealwithType dealWith,
                                             int firstIndex, int queryCount)
            throws BusinessException {
        AlarmQueryReq req = new AlarmQueryReq();

        // A channel id that already contains a '$' is used as is; otherwise the suffix is
        // appended, so "1000001" becomes "1000001$1$0$0".
        if (channel.contains("$")) {
            req.cameraID = channel;
        } else {
            req.cameraID = channel + "$1$0$0";
        }

        req.startTime = time;
        req.endTime = endTime;
        req.alarmType = alarmType;
        req.dealWith = AlarmDealwithType.parseToInt(dealWith);
        req.sourceType = eventType;
        req.deviceType = deviceType;


        AlarmQueryResponse reps = AlarmManager.queryAlarm(req, firstIndex, queryCount);

        // A missing response throws code 1 and a nonzero result throws its converted code, so the
        // loop below only runs on success.
        if (reps == null || reps.result != 0) {
            throw new BusinessException(
                    reps == null ? 1 : ErrorCodeConvertor.convert(reps.result));
        }
        ArrayList<AlarmMessageInfo> alarms = new ArrayList<AlarmMessageInfo>();
        for (AlarmQueryResultInfo info : reps.queryResultList) {
            AlarmMessageInfo alarm = new AlarmMessageInfo();

            alarm.setTime(info.alarmTime);
            alarm.setAlarmType(info.alarmType);
            alarm.setEventType(AlarmEventType.getValue(info.eventType));
            alarm.setDeviceId(info.devId);
            // The numeric channel from the result is stored as its decimal string, so 3 becomes
            // "3".
            String channelId = Integer.toString(info.channel);
            alarm.setChannelId(channelId);

            alarm.setPlanId(info.planId);
            alarm.setSource(info.source);
            alarm.setLevel(info.level);
            alarm.setMessage(info.message);
            alarm.setTitle(info.title);
            alarm.setDevType(info.devType);
            alarm.setDealWith(AlarmDealwithType.getValue(info.dealWith));
            alarm.setAlarmId(info.alarmId);
            // Nothing is added to the picture list for a null or empty URL.
            if (!(TextUtils.isEmpty(info.picUrl))) {
                alarm.getPicurlArray().add(info.picUrl);
            }

            // Every alarm gets the request's camera id as its source id, not an id built from the
            // result's own device and channel.
            alarm.setAlarmSourceId(req.cameraID);
            alarms.add(alarm);

        }

        return alarms;
    }

    @Override
    public int confirmAlarm(AlarmConfirmInfo con) throws BusinessException {
        // Failure is reported through the return value rather than an exception: 0 on success,
        // otherwise the converted error code.
        int ret = AlarmManager.confirmAlarm(con);

        if (ret != 0) {
            ret = ErrorCodeConvertor.convert(ret);
        }
        return ret;
    }

    @Override
    public int sendAlarmToServer(String channel, int sourceType, int eventType,
                                 long sourceTime, String sourceMessage) throws BusinessException {
        int ret = AlarmManager.sendAlarmToServer(channel, sourceType, eventType, sourceTime, sourceMessage);
        // Returns 0 only on success; any other code is converted and thrown.
        if (ret != 0) {
            throw new BusinessException(ErrorCodeConvertor.convert(ret));
        }
        return 0;
    }

    @Override
    public String getSourceIdByAlarmType(String mDeviceId, int mPhysicalChannelId,
                                         int mAlarmpin, int mAlarmType,
                                         DataAdapterInterface.AlarmSrcType alarmSrcType) throws BusinessException {
        // Alarm types 40 to 70 and 4502 to 4550 have no source id and return null before
        // alarmSrcType is touched.
        if (((mAlarmType >= 40
                && mAlarmType <= 70)
                || (mAlarmType >= 4502
                && mAlarmType <= 4550))) {
            return null;
        }
        String cameraId = "";
        // The flag is written into the caller's object, so it acts as a second result; when null
        // is passed, a local object is used and the caller never sees the flag.
        if (alarmSrcType == null) {
            alarmSrcType = new DataAdapterInterface.AlarmSrcType();
        }
        alarmSrcType.bChannel = true;

        // With both channel and pin negative, the alarm belongs to the device itself, so the bare
        // device id is returned and bChannel is false.
        if (mPhysicalChannelId < 0 && mAlarmpin < 0) {
            cameraId = mDeviceId;
            alarmSrcType.bChannel = false;
        } else {
            // Types 5, 6 and 16 also map to the bare device id with bChannel false.
            if ((5 <= mAlarmType && mAlarmType <= 6) || (16 == mAlarmType)) {
                cameraId = mDeviceId;
                alarmSrcType.bChannel = false;
            } else if ((2 == mAlarmType)
                    || (229 == mAlarmType)
                    || (220 == mAlarmType)
                    || (80 < mAlarmType && mAlarmType < 90)
                    || (109 <= mAlarmType && mAlarmType < 113)
                    || (17 <= mAlarmType && mAlarmType <= 19)
                    || (3101 < mAlarmType && mAlarmType < 3130)
                    || (3201 < mAlarmType && mAlarmType < 4200)
                    || (4299 <= mAlarmType && mAlarmType <= 4399))
            {
                // Types 2, 17–19, 81–89, 109–112, 220, 229, 3102–3129, 3202–4199 and 4299–4399
                // take the alarm pin, so device "D" with type 2 and pin 3 gives "D$3$0$3".
                cameraId = mDeviceId + "$3$0$" + mAlarmpin;
            } else if ((mAlarmType >= 40) && (mAlarmType <= 70)) {
                alarmSrcType.bChannel = true;

            } else if (((mAlarmType > 1200) && (mAlarmType < 1300))
                    || (mAlarmType > 4400 && mAlarmType < 4499)) {
                // Types 1201–1299 and 4401–4498 map to the bare device id with bChannel false.
                cameraId = mDeviceId;
                alarmSrcType.bChannel = false;
            } else if (4502 <= mAlarmType && mAlarmType <= 4550) {
                // unreachable: this range already returned null above
            } else {
                // Any other type uses the physical channel, so device "D" with type 1 and channel
                // 0 gives "D$1$0$0".
                cameraId = mDeviceId + "$1$0$" + mPhysicalChannelId;
            }
        }
        return cameraId;
    }
}
