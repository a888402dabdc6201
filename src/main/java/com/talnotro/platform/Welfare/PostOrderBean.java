/*
 * Carries one order identifier string, which stays null until it is set.
 */
package com.talnotro.platform.Welfare;

public class PostOrderBean {
    /**
     * os_order_id : 订单编号
     */

    private String os_order_id;

    public String getOs_order_id() {
        return os_order_id;
    }

    public void setOs_order_id(String os_order_id) {
        this.os_order_id = os_order_id;
    }
}
