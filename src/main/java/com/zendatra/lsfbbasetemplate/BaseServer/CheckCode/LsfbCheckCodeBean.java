package com.zendatra.lsfbbasetemplate.BaseServer.CheckCode;

/**
 * 获取验证码bean
 */
public class LsfbCheckCodeBean {
}
