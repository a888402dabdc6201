/*
 * Marker event for login replies; it adds nothing to BaseEvent.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.Login;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class LsfbLoginEvent<T> extends BaseEvent<T> {
}
