/*
 * Empty generic BaseEvent subclass; the forgot-password screen attaches it to its phone check
 * request.
 */
package com.talnotro.platform.Login.ForgetPwd;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ForgetPhoneEvent<T> extends BaseEvent<T> {
}
