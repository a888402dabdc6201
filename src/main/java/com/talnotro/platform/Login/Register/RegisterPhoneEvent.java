package com.talnotro.platform.Login.Register;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 查询手机号是否注册
 */
public class RegisterPhoneEvent <T> extends BaseEvent<T> {
}
