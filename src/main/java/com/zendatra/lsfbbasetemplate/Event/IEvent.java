package com.zendatra.lsfbbasetemplate.Event;

/**
 * An event that BaseInternet fills with a result before posting it to LsfbEvent.
 */
public interface IEvent {
    void setData(Object data);
}
