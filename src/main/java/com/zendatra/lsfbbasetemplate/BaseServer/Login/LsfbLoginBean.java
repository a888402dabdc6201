package com.zendatra.lsfbbasetemplate.BaseServer.Login;

/**
 * 登录bean
 */
public class LsfbLoginBean {
}
