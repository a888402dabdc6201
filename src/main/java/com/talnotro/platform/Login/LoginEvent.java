package com.talnotro.platform.Login;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * Adds nothing to BaseEvent. Its own type sets these results apart from other events.
 */
public class LoginEvent<T> extends BaseEvent<T> {
}
