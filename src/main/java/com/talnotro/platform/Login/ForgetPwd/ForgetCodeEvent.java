/*
 * Empty generic BaseEvent subclass; the forgot-password screen attaches it to its send-code
 * request.
 */
package com.talnotro.platform.Login.ForgetPwd;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ForgetCodeEvent<T> extends BaseEvent<T> {
}
