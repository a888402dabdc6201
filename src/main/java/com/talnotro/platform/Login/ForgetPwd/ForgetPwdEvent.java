/*
 * Empty generic BaseEvent subclass; the forgot-password screen attaches it to its reset request.
 */
package com.talnotro.platform.Login.ForgetPwd;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ForgetPwdEvent<T> extends BaseEvent<T> {
}
