package com.talnotro.platform.Login.Register;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 注册
 */
public class RegisterEvent <T> extends BaseEvent<T> {
}
