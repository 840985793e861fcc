/*
 * Mutable result of an update check: setters fill every field and getters expose a subset under
 * different names. versionName, updateTime and fileSize are stored but have no getter here.
 */
package com.zentevio.update.model;

/**
 * 更新信息，由JsonUpdateParser填充
 */
public final class UpdateInfo {
    private String versionName;
    /**
     * Returned by getDownloadUrl().
     */
    private String updateUrl;
    /**
     * Returned by getVersionCode(); force is returned by isForceUpdate().
     */
    private int code;
    private boolean force;
    private long updateTime;
    private int fileSize;
    /**
     * Returned by getMessage().
     */
    private String log;
    private String hashMd5;
    /**
     * hasMd5() reports this flag, not whether hashMd5 holds a value.
     */
    private boolean needMd5;
    private String reportUrl;

    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public final void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setForce(boolean force) {
        this.force = force;
    }

    public final void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public final void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public final void setLog(String log) {
        this.log = log;
    }

    public final void setHashMd5(String hashMd5) {
        this.hashMd5 = hashMd5;
    }

    public final void setNeedMd5(boolean needMd5) {
        this.needMd5 = needMd5;
    }

    public final void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public final int getVersionCode() {
        return code;
    }

    public final boolean isForceUpdate() {
        return force;
    }

    /** 更新日志 */
    public final String getMessage() {
        return log;
    }

    public final String getDownloadUrl() {
        return updateUrl;
    }

    public final boolean hasMd5() {
        return needMd5;
    }

    public final String getMd5() {
        return hashMd5;
    }

    public final String getReportUrl() {
        return reportUrl;
    }
}
