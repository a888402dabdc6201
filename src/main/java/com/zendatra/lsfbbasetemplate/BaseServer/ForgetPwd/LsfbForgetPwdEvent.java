package com.zendatra.lsfbbasetemplate.BaseServer.ForgetPwd;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 忘记密码　Event
 */
public class LsfbForgetPwdEvent<T> extends BaseEvent<T> {
}
