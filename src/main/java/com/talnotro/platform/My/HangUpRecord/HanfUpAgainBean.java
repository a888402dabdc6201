/*
 * Holds the order id returned by a resubmission, which the activity forwards as the "id" extra.
 */
package com.talnotro.platform.My.HangUpRecord;

public class HanfUpAgainBean {

    private String os_order_id;

    public String getOs_order_id() {
        return os_order_id;
    }

    public void setOs_order_id(String os_order_id) {
        this.os_order_id = os_order_id;
    }
}
