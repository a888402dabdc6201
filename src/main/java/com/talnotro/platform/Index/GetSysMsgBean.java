package com.talnotro.platform.Index;

/**
 * Response of Public/getSysMsg (also the data of User/recharge): content is the message text.
 */
public class GetSysMsgBean {

    private String content;

    public String getContent() {
        return content;
    }
}
