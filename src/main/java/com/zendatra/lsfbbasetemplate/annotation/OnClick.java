package com.zendatra.lsfbbasetemplate.annotation;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotated method (taking a View) handles clicks on the views with these ids.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@EvenBase(listenerSetter = "setOnClickListener", listenerType = View.OnClickListener.class, methodName = "onClick")
public @interface OnClick {
    int[] value();
}
