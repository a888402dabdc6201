package com.talnotro.platform.My.Web;

/**
 * Response of Public/getHtmlUrlData types 5 to 8: the page WebMyActivity shows.
 */
public class WebMyBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
