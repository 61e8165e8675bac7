/*
 * Alarm handling states, each with an int code; getValue maps a code back to its constant and
 * falls back to ALARM_DEALWITH_UNPROCESSED for an unknown code such as 3.
 */
package com.android.business.entity;

/**
 * 告警处理状态枚举
 */
public enum AlarmDealwithType {
    ALARM_DEALWITH_ALL(-1),        //告警处理状态不限
    ALARM_DEALWITH_PENDING(1),     //告警处理状态-待处理
    ALARM_DEALWITH_RESOLVE(2),     //告警处理状态-已解除
    ALARM_DEALWITH_SUGGESTTED(4),  //告警处理状态-已建议
    ALARM_DEALWITH_IGNORED(8),     //告警处理状态-已忽略
    ALARM_DEALWITH_UNPROCESSED(16);//告警处理状态-未提交
    private int value;

    AlarmDealwithType(){
        this(Counter.nextValue);
    }

    /**
     * Each call stores the value and sets Counter.nextValue one higher for the no-argument
     * constructor; every constant here passes an explicit value.
     */
    AlarmDealwithType(int value){
        this.value = value;
        Counter.nextValue = value + 1;
    }

    public static int parseToInt(AlarmDealwithType type){
        return type.value;
    }

    public static AlarmDealwithType getValue(int value){
        for (AlarmDealwithType s : AlarmDealwithType.values()){
            if (s.value == value){
                return s;
            }
        }
        return ALARM_DEALWITH_UNPROCESSED;
    }

    static class Counter {
        static int nextValue = 0;
    }

}
