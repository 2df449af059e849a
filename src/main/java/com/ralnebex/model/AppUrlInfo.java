/*
 * Carries app release data as a plain bean: download addresses, version numbers, package and icon
 * data, a group number and key, dates and flags, plus a database version code and download
 * address. Each field has a matching getter and setter that only store and return the value, with
 * no checks or conversions.
 */
package com.ralnebex.model;

public class AppUrlInfo {

    // 下载Url
    private String appUrl;

    // 百度分发Url
    private String appUrl_bd;

    // 版本号
    private int verCode;
    /**
     * Like the other string fields, this is null until it is set.
     */
    private String appName;

    // 包名
    private String packName;


    // icon地址
    private String appIconUrl;

    // 升级级别
    private int level;

    // QQ群号
    private String qq_group_num;

    // QQ群key
    private String qq_joinkey;

    //app市场发行日期
    private String app_market_date;

    //程序的免费版截至时间
    private String app_free_date;

    //程序的免费标志
    private int app_free_flag;

    //最新发布的经典题选题日期
    private String classic_sel_date;
    //最新发布的经典题选题名字
    private String classic_sel_name;

    /**
     * These accessors appear before the fields they use, which are declared further down. Java
     * resolves fields by class regardless of order, so moving either part changes nothing.
     */
    public int getVerDB_NewCode() {
        return verDB_NewCode;
    }

    public void setVerDB_NewCode(int verDB_NewCode) {
        this.verDB_NewCode = verDB_NewCode;
    }

    public String getVerDB_DownloadUrl() {
        return verDB_DownloadUrl;
    }

    public void setVerDB_DownloadUrl(String verDB_DownloadUrl) {
        this.verDB_DownloadUrl = verDB_DownloadUrl;
    }

    /**
     * This is an int, so an unset value reads as 0 rather than null, which compares lower than any
     * positive code.
     */
    private int verDB_NewCode;

    /**
     * Null until set, unlike the numeric field beside it.
     */
    private String verDB_DownloadUrl;

    public String getAppUrl_bd() {
        return appUrl_bd;
    }

    public void setAppUrl_bd(String appUrl_bd) {
        this.appUrl_bd = appUrl_bd;
    }

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public String getClassic_sel_date() {
        return classic_sel_date;
    }

    public void setClassic_sel_date(String classic_sel_date) {
        this.classic_sel_date = classic_sel_date;
    }

    public String getClassic_sel_name() {
        return classic_sel_name;
    }

    public void setClassic_sel_name(String classic_sel_name) {
        this.classic_sel_name = classic_sel_name;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    /**
     * Returns the raw int. The shown code gives no meaning to particular values, accepts any int
     * and yields 0 when the field was never set.
     */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getQq_group_num() {
        return qq_group_num;
    }

    public void setQq_group_num(String qq_group_num) {
        this.qq_group_num = qq_group_num;
    }

    public String getQq_joinkey() {
        return qq_joinkey;
    }

    public void setQq_joinkey(String qq_joinkey) {
        this.qq_joinkey = qq_joinkey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Stored as an int rather than a boolean, so any value can be set; it reads 0 when never set.
     */
    public int getApp_free_flag() {
        return app_free_flag;
    }

    public void setApp_free_flag(int app_free_flag) {
        this.app_free_flag = app_free_flag;
    }

    public String getApp_market_date() {
        return app_market_date;
    }

    public void setApp_market_date(String app_market_date) {
        this.app_market_date = app_market_date;
    }

    public String getApp_free_date() {
        return app_free_date;
    }

    public void setApp_free_date(String app_free_date) {
        this.app_free_date = app_free_date;
    }

}
