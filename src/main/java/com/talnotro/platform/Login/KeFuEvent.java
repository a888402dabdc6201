/*
 * Generic event type that carries the reply from the support URL request.
 */
package com.talnotro.platform.Login;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class KeFuEvent <T> extends BaseEvent<T> {
}
