package com.zendatra.lsfbbasetemplate.BaseServer.FeedBack;

/**
 * 反馈bean
 */
public class LsfbFeedBackBean {
}
