/*
 * Generic event type that carries the system-message request's result.
 */
package com.talnotro.platform.Index;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class GetSysMsgEvent<T> extends BaseEvent<T> {

}
