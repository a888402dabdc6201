/*
 * Typed event that carries the reply to PayWebActivity's page-address request into its PayEvent
 * handler.
 */
package com.talnotro.platform.My.Recharge;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ClanWebEvent<T> extends BaseEvent<T> {
}
