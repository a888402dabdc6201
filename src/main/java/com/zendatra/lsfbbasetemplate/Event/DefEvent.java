package com.zendatra.lsfbbasetemplate.Event;

/**
 * The error (code and msg) that BaseInternet stores as the data of an IEvent result. It is never
 * posted itself.
 */
public class DefEvent extends BaseEvent<Object> {
}
