/*
 * Holds one parsed response from the award log request: a total count and the rows for the
 * requested page. RechargeRecordActivity checks count against zero to decide whether dataList is
 * appended, and RechargeRecordAdapter renders each DataListBean.
 */
package com.talnotro.platform.My.RechargeRecord;

import java.util.List;

public class RechargeRecordBean {

    /**
     * Zero makes the activity treat the page as empty, so a refresh clears the list and a
     * load-more rolls page back; any other value leads to dataList being added.
     */
    private int count;
    private List<DataListBean> dataList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One row of the log. All fields are strings filled from the response; of the shown code,
     * RechargeRecordAdapter reads only aw_name, value_str and aw_create_time, and the rest are
     * carried but not displayed.
     */
    public static class DataListBean {

        private String aw_name;
        private String aw_value;
        private String aw_type;
        private String aw_id;
        /**
         * Signed amount text; the adapter strips a leading '+' before display.
         */
        private String value_str;

        private String aw_target;
        private String aw_source;
        private String aw_create_time;
        private String aw_source_phone;

        public String getAw_name() {
            return aw_name;
        }

        public void setAw_name(String aw_name) {
            this.aw_name = aw_name;
        }

        public String getValue_str() {
            return value_str;
        }

        public void setValue_str(String value_str) {
            this.value_str = value_str;
        }

        public String getAw_type() {
            return aw_type;
        }

        public void setAw_type(String aw_type) {
            this.aw_type = aw_type;
        }

        public String getAw_id() {
            return aw_id;
        }

        public void setAw_id(String aw_id) {
            this.aw_id = aw_id;
        }

        public String getAw_value() {
            return aw_value;
        }

        public void setAw_value(String aw_value) {
            this.aw_value = aw_value;
        }
        public String getAw_target() {
            return aw_target;
        }

        public void setAw_target(String aw_target) {
            this.aw_target = aw_target;
        }

        public String getAw_source() {
            return aw_source;
        }

        public void setAw_source(String aw_source) {
            this.aw_source = aw_source;
        }

        public String getAw_create_time() {
            return aw_create_time;
        }

        public void setAw_create_time(String aw_create_time) {
            this.aw_create_time = aw_create_time;
        }

        public String getAw_source_phone() {
            return aw_source_phone;
        }

        public void setAw_source_phone(String aw_source_phone) {
            this.aw_source_phone = aw_source_phone;
        }
    }
}
