package com.zendatra.lsfbbasetemplate.Event;

import android.os.Handler;
import android.os.Looper;

import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Event bus. post may be called from any thread; delivery always happens later on the main
 * thread, to the objects registered at that moment. A handler is a public method annotated with
 * EventAnnotation whose single parameter has exactly the posted event's class.
 */
public class LsfbEvent {
    private static LsfbEvent instantiation = new LsfbEvent();
    private final List<Object> subscribers = new ArrayList<>();
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    public static LsfbEvent getInstantiation() {
        return instantiation;
    }

    /**
     * Registering the same object again has no effect.
     */
    public synchronized void register2(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister2(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                deliver(event);
            }
        });
    }

    /**
     * Works on a copy, so handlers may register or unregister while it runs. A handler that
     * throws does not stop the others.
     */
    private void deliver(Object event) {
        Object[] snapshot;
        synchronized (this) {
            snapshot = subscribers.toArray();
        }
        for (Object subscriber : snapshot) {
            for (Method method : subscriber.getClass().getMethods()) {
                if (method.getAnnotation(EventAnnotation.class) == null) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                if (params.length == 1 && params[0] == event.getClass()) {
                    try {
                        method.invoke(subscriber, event);
                    } catch (InvocationTargetException e) {
                        LsfbLog.e(e.getCause());
                    } catch (IllegalAccessException e) {
                        LsfbLog.e(e);
                    }
                }
            }
        }
    }
}
