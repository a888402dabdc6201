/*
 * Describes the reply to the order list request: a count string plus a list of order records, each
 * with a nested object of day, hour, min and sec strings. The activity passes this class to
 * BaseInternet.getData and then copies getDataList into the list it shares with the adapter. The
 * adapter reads some record fields for display and sends another set back in a new order request.
 * Every record field is a String except or_code and or_update_time, which are typed Object, and
 * or_create_time_diff, which is the nested bean.
 */
package com.talnotro.platform.My.HangUpRecord;

import java.util.List;

public class HanfUpRecordBean {

    /**
     * Kept as text, so any numeric use needs parsing by the caller.
     */
    private String count;
    /**
     * The activity copies this whole list into its rows on each successful load and replaces the
     * previous rows, so an empty list clears the screen; the addAll call there needs it to be
     * non-null.
     */
    private List<DataListBean> dataList;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One order record; each instance becomes one row of HangUpRecordAdapter and also supplies the
     * values used when that order is resubmitted.
     */
    public static class DataListBean {

        private String or_account;
        private String or_bronze_medal;
        /**
         * Typed Object rather than String, so callers get back whatever was stored through
         * setOr_code and must check its type before using it.
         */
        private Object or_code;
        private String or_create_time;
        private String or_deduction_nums;
        /**
         * Shown in the row as the amount spent with a 元 suffix; the adapter concatenates the raw
         * string, so a null value would display as the text null.
         */
        private String or_deduction_value;
        private String or_device_id;
        /**
         * Shown in the row after the end-reason label, as is with no mapping.
         */
        private String or_end_msg;
        private String or_end_time;
        /**
         * Not displayed; the adapter sends it as the duration parameter when the row's again
         * button is pressed.
         */
        private String or_expire;
        private String or_game_status;
        private String or_gold_medal;
        private String or_id;
        private String or_param;
        /**
         * Returned unchanged as the password parameter of the resubmission request, alongside
         * or_account as account.
         */
        private String or_password;
        private String or_remark;
        private String or_serial_number;
        private String or_silver_medal;
        private String or_status;
        private String or_user_id;
        /**
         * Used both as the row title and as the version parameter on resubmission; or_version_id
         * goes with it as versionId.
         */
        private String or_version;
        private String or_version_id;
        /**
         * Forwarded as the isVip parameter on resubmission.
         */
        private String or_vip;
        /**
         * Forwarded as the mode parameter on resubmission.
         */
        private String or_mode;
        private String or_next_time;
        private String or_prev_income_time;
        private String or_game_status_name;
        /**
         * Nested object rather than a flat string; its four parts stay separate strings and
         * nothing here combines them.
         */
        private OrCreateTimeDiffBean or_create_time_diff;
        /**
         * Typed Object like or_code, so its runtime type depends on what was stored.
         */
        private Object or_update_time;

        public String getOr_mode() {
            return or_mode;
        }

        public void setOr_mode(String or_mode) {
            this.or_mode = or_mode;
        }

        /**
         * Read by the adapter's click handler and passed along in the duration position of the
         * again callback.
         */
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

        public Object getOr_code() {
            return or_code;
        }

        public void setOr_code(Object or_code) {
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

        public Object getOr_update_time() {
            return or_update_time;
        }

        public void setOr_update_time(Object or_update_time) {
            this.or_update_time = or_update_time;
        }

        public String getOr_version_id() {
            return or_version_id;
        }

        public void setOr_version_id(String or_version_id) {
            this.or_version_id = or_version_id;
        }

        public String getOr_remark() {
            return or_remark;
        }

        public void setOr_remark(String or_remark) {
            this.or_remark = or_remark;
        }

        public String getOr_next_time() {
            return or_next_time;
        }

        public void setOr_next_time(String or_next_time) {
            this.or_next_time = or_next_time;
        }

        public String getOr_prev_income_time() {
            return or_prev_income_time;
        }

        public void setOr_prev_income_time(String or_prev_income_time) {
            this.or_prev_income_time = or_prev_income_time;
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
         * Groups the day, hour, min and sec strings nested inside one record; no conversion or
         * padding is applied to them.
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

            /**
             * Like the other three getters, it returns the raw stored string or null.
             */
            public String getSec() {
                return sec;
            }

            public void setSec(String sec) {
                this.sec = sec;
            }
        }
    }
}
