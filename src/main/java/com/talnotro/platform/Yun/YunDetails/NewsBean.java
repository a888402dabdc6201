/*
 * Reply shape for Order/getOrderLog: a list of order log entries, each holding an id, a message, a
 * creation time and an order id as strings. YunDetailsActivity requests a single entry and shows
 * only the first entry's ol_msg, or a placeholder when the list is empty.
 */
package com.talnotro.platform.Yun.YunDetails;

import java.util.List;

public class NewsBean {


    /**
     * Must be non-null on a successful reply, because the NewsEvent handler calls size() on it.
     */
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public static class DataListBean {

        private String ol_id;
        private String ol_msg;
        private String ol_create_time;
        private String ol_order_id;

        public String getOl_id() {
            return ol_id;
        }

        public void setOl_id(String ol_id) {
            this.ol_id = ol_id;
        }

        public String getOl_msg() {
            return ol_msg;
        }

        public void setOl_msg(String ol_msg) {
            this.ol_msg = ol_msg;
        }

        public String getOl_create_time() {
            return ol_create_time;
        }

        public void setOl_create_time(String ol_create_time) {
            this.ol_create_time = ol_create_time;
        }

        public String getOl_order_id() {
            return ol_order_id;
        }

        public void setOl_order_id(String ol_order_id) {
            this.ol_order_id = ol_order_id;
        }
    }
}
