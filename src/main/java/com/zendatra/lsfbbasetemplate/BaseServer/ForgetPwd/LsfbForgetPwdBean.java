package com.zendatra.lsfbbasetemplate.BaseServer.ForgetPwd;

/**
 * 忘记密码bean
 */
public class LsfbForgetPwdBean {
}
