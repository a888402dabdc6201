package com.talnotro.platform.Login;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * Adds nothing to BaseEvent. Only its distinct type sets it apart from other events.
 */
public class UrlEvent<T> extends BaseEvent<T> {
}
