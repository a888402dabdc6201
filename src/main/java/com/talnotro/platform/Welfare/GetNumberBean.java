/*
 * Holds two int counts, ordinary and vip, each zero until it is set.
 */
package com.talnotro.platform.Welfare;

public class GetNumberBean {

    private int ordinary;
    private int vip;

    public int getOrdinary() {
        return ordinary;
    }

    public void setOrdinary(int ordinary) {
        this.ordinary = ordinary;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
