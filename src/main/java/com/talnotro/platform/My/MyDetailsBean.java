/*
 * Carries one user's profile as returned by the User/getUserInfo request, which MyFragment hands
 * to BaseInternet with this class as the target type and reads back from MyDetailsEvent. Every
 * field is a String with a plain getter and setter, including values named as money, counts, times
 * and statuses. Callers that compute with them must therefore parse the text first and handle null
 * for any field left unset. MyFragment reads only the phone and cloud-money values.
 */
package com.talnotro.platform.My;

/**
 * 我的页面的bean类
 */
public class MyDetailsBean{
    /**
     * All fields start as null and change only through their setters; nothing in this class checks
     * or converts what is stored.
     */
    private String us_id ;
    private String us_nickname ;
    private String us_account ;
    private String us_phone ;
    private String us_password;
    /**
     * Stored as text, so a value such as 12.50 is printed as stored, as 余额：12.50元, with no float
     * rounding in this class.
     */
    private String us_cloud_money ;
    private String us_award_money ;
    private String us_create_time ;
    private String us_invita_code ;
    private String us_use_invita_code ;
    private String us_is_readed ;
    private String us_trophy_num;
    private String us_tribe_id;
    private String us_tribe_level;
    private String us_tribe_next_time;
    private String us_tribe_status;
    /**
     * Unlike the other fields, this name has no us_ prefix and uses camel case, so keep its
     * spelling when matching it to a reply key.
     */
    private String awardRuleMsg;

    public String getUs_id() {
        return us_id;
    }

    public void setUs_id(String us_id) {
        this.us_id = us_id;
    }

    public String getUs_nickname() {
        return us_nickname;
    }

    public void setUs_nickname(String us_nickname) {
        this.us_nickname = us_nickname;
    }

    public String getUs_account() {
        return us_account;
    }

    public void setUs_account(String us_account) {
        this.us_account = us_account;
    }

    /**
     * Read by the MyDetailsEvent handler in MyFragment for the account line; a null here is
     * printed as the text null after the label.
     */
    public String getUs_phone() {
        return us_phone;
    }

    public void setUs_phone(String us_phone) {
        this.us_phone = us_phone;
    }

    public String getUs_password() {
        return us_password;
    }

    public void setUs_password(String us_password) {
        this.us_password = us_password;
    }

    /**
     * Read together with the phone for the balance line, and a null here likewise shows as the
     * word null.
     */
    public String getUs_cloud_money() {
        return us_cloud_money;
    }

    public void setUs_cloud_money(String us_cloud_money) {
        this.us_cloud_money = us_cloud_money;
    }

    public String getUs_award_money() {
        return us_award_money;
    }

    public void setUs_award_money(String us_award_money) {
        this.us_award_money = us_award_money;
    }

    public String getUs_create_time() {
        return us_create_time;
    }

    public void setUs_create_time(String us_create_time) {
        this.us_create_time = us_create_time;
    }

    public String getUs_invita_code() {
        return us_invita_code;
    }

    public void setUs_invita_code(String us_invita_code) {
        this.us_invita_code = us_invita_code;
    }

    public String getUs_use_invita_code() {
        return us_use_invita_code;
    }

    public void setUs_use_invita_code(String us_use_invita_code) {
        this.us_use_invita_code = us_use_invita_code;
    }

    public String getUs_is_readed() {
        return us_is_readed;
    }

    public void setUs_is_readed(String us_is_readed) {
        this.us_is_readed = us_is_readed;
    }

    public String getUs_trophy_num() {
        return us_trophy_num;
    }

    public void setUs_trophy_num(String us_trophy_num) {
        this.us_trophy_num = us_trophy_num;
    }

    public String getUs_tribe_id() {
        return us_tribe_id;
    }

    public void setUs_tribe_id(String us_tribe_id) {
        this.us_tribe_id = us_tribe_id;
    }

    public String getUs_tribe_level() {
        return us_tribe_level;
    }

    public void setUs_tribe_level(String us_tribe_level) {
        this.us_tribe_level = us_tribe_level;
    }

    public String getUs_tribe_next_time() {
        return us_tribe_next_time;
    }

    public void setUs_tribe_next_time(String us_tribe_next_time) {
        this.us_tribe_next_time = us_tribe_next_time;
    }

    public String getUs_tribe_status() {
        return us_tribe_status;
    }

    public void setUs_tribe_status(String us_tribe_status) {
        this.us_tribe_status = us_tribe_status;
    }

    public String getAwardRuleMsg() {
        return awardRuleMsg;
    }

    public void setAwardRuleMsg(String awardRuleMsg) {
        this.awardRuleMsg = awardRuleMsg;
    }
}
