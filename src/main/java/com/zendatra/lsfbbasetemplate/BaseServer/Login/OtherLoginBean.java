package com.zendatra.lsfbbasetemplate.BaseServer.Login;

/**
 * 第三方登录检查bean
 */
public class OtherLoginBean {
}
