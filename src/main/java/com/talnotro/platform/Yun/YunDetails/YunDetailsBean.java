/*
 * Reply shape for Order/getOrderInfo, also passed as the reply type for Order/updateGameStatus.
 * Every field is a String except or_create_time_diff, which is a nested bean of day, hour, minute
 * and second strings. YunDetailsActivity reads the status, status name, mode, url, elapsed time,
 * the three medal values, code and account. It calls equals on or_game_status, or_mode, or_code
 * and or_account directly, so a successful reply needs all four set.
 */
package com.talnotro.platform.Yun.YunDetails;

public class YunDetailsBean {


    /**
     * Address that the title-more button opens in WebActivity under the title 最新截图 (latest
     * screenshot).
     */
    private String or_url;
    /**
     * "1" turns the end button into an account switch that sends status 4; any other value ends
     * the order with status 3.
     */
    private String or_mode;
    private String or_expire;
    private String or_id;
    private String or_serial_number;
    private String or_device_id;
    private String or_param;
    /**
     * The three medal values are shown as text exactly as received, with no number parsing.
     */
    private String or_gold_medal;
    private String or_silver_medal;
    private String or_bronze_medal;
    private String or_status;
    /**
     * Run state as mapped by YunDetailsActivity: "0" starting, "1" running, "2" paused, "3" ended.
     * "3" closes the details page.
     */
    private String or_game_status;
    private String or_user_id;
    /**
     * Compared, together with or_code, against the literal "错误"; a match on either sends the user
     * to JinDuActivity.
     */
    private String or_account;
    private String or_password;
    private String or_code;
    private String or_create_time;
    /**
     * Time elapsed since creation, already split into parts by the server; only day, hour and min
     * are displayed.
     */
    private OrCreateTimeDiffBean or_create_time_diff;
    private String or_deduction_nums;
    private String or_deduction_value;
    private String or_vip;
    private String or_end_time;
    private String or_end_msg;
    private String or_version;
    private String or_update_time;
    /**
     * Server-supplied status text, shown as is for any or_game_status outside "0" to "3".
     */
    private String or_game_status_name;

    public String getOr_url() {
        return or_url;
    }

    public void setOr_url(String or_url) {
        this.or_url = or_url;
    }

    public String getOr_mode() {
        return or_mode;
    }

    public void setOr_mode(String or_mode) {
        this.or_mode = or_mode;
    }

    public String getOr_expire() {
        return or_expire;
    }

    public void setOr_expire(String or_expire) {
        this.or_expire = or_expire;
    }

    public String getOr_id() {
        return or_id;
    }

    public void setOr_id(String or_id) {
        this.or_id = or_id;
    }

    public String getOr_serial_number() {
        return or_serial_number;
    }

    public void setOr_serial_number(String or_serial_number) {
        this.or_serial_number = or_serial_number;
    }

    public String getOr_device_id() {
        return or_device_id;
    }

    public void setOr_device_id(String or_device_id) {
        this.or_device_id = or_device_id;
    }

    public String getOr_param() {
        return or_param;
    }

    public void setOr_param(String or_param) {
        this.or_param = or_param;
    }

    public String getOr_gold_medal() {
        return or_gold_medal;
    }

    public void setOr_gold_medal(String or_gold_medal) {
        this.or_gold_medal = or_gold_medal;
    }

    public String getOr_silver_medal() {
        return or_silver_medal;
    }

    public void setOr_silver_medal(String or_silver_medal) {
        this.or_silver_medal = or_silver_medal;
    }

    public String getOr_bronze_medal() {
        return or_bronze_medal;
    }

    public void setOr_bronze_medal(String or_bronze_medal) {
        this.or_bronze_medal = or_bronze_medal;
    }

    public String getOr_status() {
        return or_status;
    }

    public void setOr_status(String or_status) {
        this.or_status = or_status;
    }

    public String getOr_game_status() {
        return or_game_status;
    }

    public void setOr_game_status(String or_game_status) {
        this.or_game_status = or_game_status;
    }

    public String getOr_user_id() {
        return or_user_id;
    }

    public void setOr_user_id(String or_user_id) {
        this.or_user_id = or_user_id;
    }

    public String getOr_account() {
        return or_account;
    }

    public void setOr_account(String or_account) {
        this.or_account = or_account;
    }

    public String getOr_password() {
        return or_password;
    }

    public void setOr_password(String or_password) {
        this.or_password = or_password;
    }

    public String getOr_code() {
        return or_code;
    }

    public void setOr_code(String or_code) {
        this.or_code = or_code;
    }

    public String getOr_create_time() {
        return or_create_time;
    }

    public void setOr_create_time(String or_create_time) {
        this.or_create_time = or_create_time;
    }

    public String getOr_deduction_nums() {
        return or_deduction_nums;
    }

    public void setOr_deduction_nums(String or_deduction_nums) {
        this.or_deduction_nums = or_deduction_nums;
    }

    public String getOr_deduction_value() {
        return or_deduction_value;
    }

    public void setOr_deduction_value(String or_deduction_value) {
        this.or_deduction_value = or_deduction_value;
    }

    public String getOr_vip() {
        return or_vip;
    }

    public void setOr_vip(String or_vip) {
        this.or_vip = or_vip;
    }

    public String getOr_end_time() {
        return or_end_time;
    }

    public void setOr_end_time(String or_end_time) {
        this.or_end_time = or_end_time;
    }

    public String getOr_end_msg() {
        return or_end_msg;
    }

    public void setOr_end_msg(String or_end_msg) {
        this.or_end_msg = or_end_msg;
    }

    public String getOr_version() {
        return or_version;
    }

    public void setOr_version(String or_version) {
        this.or_version = or_version;
    }

    public String getOr_update_time() {
        return or_update_time;
    }

    public void setOr_update_time(String or_update_time) {
        this.or_update_time = or_update_time;
    }

    public String getOr_game_status_name() {
        return or_game_status_name;
    }

    public void setOr_game_status_name(String or_game_status_name) {
        this.or_game_status_name = or_game_status_name;
    }

    public OrCreateTimeDiffBean getOr_create_time_diff() {
        return or_create_time_diff;
    }

    public void setOr_create_time_diff(OrCreateTimeDiffBean or_create_time_diff) {
        this.or_create_time_diff = or_create_time_diff;
    }

    /**
     * The parts are Strings, so the activity concatenates them without arithmetic. sec is carried
     * but not displayed.
     */
    public static class OrCreateTimeDiffBean {

        private String day;
        private String hour;
        private String min;
        private String sec;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getHour() {
            return hour;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getSec() {
            return sec;
        }

        public void setSec(String sec) {
            this.sec = sec;
        }
    }
}
