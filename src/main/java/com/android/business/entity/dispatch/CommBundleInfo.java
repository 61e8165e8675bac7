/*
 * Carries the context of one dispatch workflow task: record id, task id, handler ids, display
 * name, workflow serial number, whether the user is the assigned operator, the task creator, the
 * user, the duty organisation's name and id, and the order number. It is Serializable so it can be
 * passed between components as one bundle. Every member is a plain getter or setter with no
 * checks.
 */
package com.android.business.entity.dispatch;

import java.io.Serializable;

public class CommBundleInfo implements Serializable {
    /**
     * 主键ID
     */
    private Long Id;

    /**
     * 任务IDMB
     */
    private String taskId;

    /**
     * 处理人员ids
     */
    private String handlerIds;

    /**
     * 控件名称
     */
    private String displayName;

    /**
     * 工作流编号
     */
    private String serialNumber;

    /**
     * 是否指派（操作）人
     */
    private int authorityType;

    /**
     * 任务保存时的工单发起人
     */
    private String createUserId;

    /**
     * 用户私有信息
     */
    private String userId;

    //当前使用人的职务所管辖单位名称
    private String dutyOrgNames;
    //当前使用人的职务所管辖单位ID
    private String dutyOrgId;
    //单号
    private String orderId;
    /**
     * The id is a boxed Long and is null until set, so unboxing it into a long throws on an
     * unsaved record.
     */
    public Long getId() {
        return Id;
    }

    /**
     * The field is named Id with a capital letter, so the assignment needs no this. prefix to
     * avoid hiding.
     */
    public void setId(Long id) {
        Id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getHandlerIds() {
        return handlerIds;
    }

    public void setHandlerIds(String handlerIds) {
        this.handlerIds = handlerIds;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    /**
     * As an int, authorityType defaults to 0 when the sender never sets it.
     */
    public int getAuthorityType() {
        return authorityType;
    }

    public void setAuthorityType(int authorityType) {
        this.authorityType = authorityType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDutyOrgNames() {
        return dutyOrgNames;
    }

    public void setDutyOrgNames(String dutyOrgNames) {
        this.dutyOrgNames = dutyOrgNames;
    }

    public String getDutyOrgId() {
        return dutyOrgId;
    }

    public void setDutyOrgId(String dutyOrgId) {
        this.dutyOrgId = dutyOrgId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
