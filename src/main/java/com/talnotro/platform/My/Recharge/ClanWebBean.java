package com.talnotro.platform.My.Recharge;

/**
 * Response of Public/getHtmlUrlData type 4: the recharge page.
 */
public class ClanWebBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
