/*
 * Response model for the order-progress request; JinDuActivity passes JinDuBean.class to
 * BaseInternet.getData and reads the result in JinduEvent. The top-level strings act as flags for
 * that screen: or_code and or_account hold "错误" when the server needs that input, or_version_id
 * "10000" asks for a version choice, and or_mode "1" hides the end button. msg_a, msg_b and msg_c
 * are three progress entries, shown in that order.
 */
package com.talnotro.platform.Welfare.JinDu;

public class JinDuBean {

    /**
     * The activity compares these against "错误"; any other value counts as accepted.
     */
    private String or_code;
    private String or_account;
    private String or_password;
    /**
     * Compared with "10000" to decide whether the version picker is shown and required.
     */
    private String or_version_id;
    private String or_mode;
    /**
     * Three progress entries; msg_b and msg_c are hidden on screen when their os_msg is empty.
     */
    private MsgABean msg_a;
    private MsgBBean msg_b;
    private MsgCBean msg_c;

    public String getOr_mode() {
        return or_mode;
    }

    public void setOr_mode(String or_mode) {
        this.or_mode = or_mode;
    }

    public String getOr_version_id() {
        return or_version_id;
    }

    public void setOr_version_id(String or_version_id) {
        this.or_version_id = or_version_id;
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

    public MsgABean getMsg_a() {
        return msg_a;
    }

    public void setMsg_a(MsgABean msg_a) {
        this.msg_a = msg_a;
    }

    public MsgBBean getMsg_b() {
        return msg_b;
    }

    public void setMsg_b(MsgBBean msg_b) {
        this.msg_b = msg_b;
    }

    public MsgCBean getMsg_c() {
        return msg_c;
    }

    public void setMsg_c(MsgCBean msg_c) {
        this.msg_c = msg_c;
    }

    /**
     * First entry, always displayed. Unlike the other two it carries os_order_id, which the
     * activity passes as "id" to YunDetailsActivity.
     */
    public static class MsgABean {

        private String os_create_time;
        private String os_id;
        private String os_msg;
        /**
         * Order id used for the hand-off to the details screen once nothing is flagged.
         */
        private String os_order_id;
        private String os_status;

        public String getOs_id() {
            return os_id;
        }

        public void setOs_id(String os_id) {
            this.os_id = os_id;
        }

        public String getOs_msg() {
            return os_msg;
        }

        public void setOs_msg(String os_msg) {
            this.os_msg = os_msg;
        }

        public String getOs_create_time() {
            return os_create_time;
        }

        public void setOs_create_time(String os_create_time) {
            this.os_create_time = os_create_time;
        }

        public String getOs_order_id() {
            return os_order_id;
        }

        public void setOs_order_id(String os_order_id) {
            this.os_order_id = os_order_id;
        }

        public String getOs_status() {
            return os_status;
        }

        public void setOs_status(String os_status) {
            this.os_status = os_status;
        }
    }

    /**
     * Second entry with only a time and a message; its row is hidden when os_msg is empty.
     */
    public static class MsgBBean {

        private String os_create_time;
        private String os_msg;

        public String getOs_msg() {
            return os_msg;
        }

        public void setOs_msg(String os_msg) {
            this.os_msg = os_msg;
        }

        public String getOs_create_time() {
            return os_create_time;
        }

        public void setOs_create_time(String os_create_time) {
            this.os_create_time = os_create_time;
        }
    }

    /**
     * Third entry, with the same shape and handling as MsgBBean.
     */
    public static class MsgCBean {

        private String os_create_time;
        private String os_msg;

        public String getOs_msg() {
            return os_msg;
        }

        public void setOs_msg(String os_msg) {
            this.os_msg = os_msg;
        }

        public String getOs_create_time() {
            return os_create_time;
        }

        public void setOs_create_time(String os_create_time) {
            this.os_create_time = os_create_time;
        }
    }
}
