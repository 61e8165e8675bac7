package com.android.business.entity;

/**
 *  告警组类型
 */
public class AlarmGroupType {
    //设备异常布防
    public static  String DEVICE = "1" ;
    //视频异常布防
    public static  String ENC_CHL = "2" ;
    //报警输入布防
    public static  String ALARM_INPUT_CHL = "3" ;
    //智能分析布防
    public static  String IVS_CHANNEL = "4" ;
    //门禁布防
    public static  String DOOR_CHANNEL = "5" ;
    //系统布防
    public static  String SYSTEM = "6" ;
    //环境报警布防
    public static  String ENVIRONMENT = "7" ;
    //报警主机布防
    public static  String ALARM_HOST = "8" ;
    //车辆布防
    public static  String VECHILE = "9" ;
    //VTT布防
    public static  String VTT = "10" ;
    //热成像布防
    public static  String THERMAL = "11" ;
    //MCS布防
    public static  String MCS = "12" ;
    //交通报警
    public static  String TRAFFIC_ALARM = "14" ;
    //门禁异常布防
    public static  String DOOR_EXCEPTION = "15" ;
    //门禁报警布防
    public static  String DOOR_ALARM = "16" ;
    //交通违法布防
    public static  String TRAFFIC_VIOLATION = "17" ;
    //人员类型布防
    public static  String PERSON_TYPE = "18" ;
    //人脸布防
    public static  String FACE_RECOGNIZE = "19" ;
    //紧急布防
    public static  String EMERGENCY = "20" ;

}
