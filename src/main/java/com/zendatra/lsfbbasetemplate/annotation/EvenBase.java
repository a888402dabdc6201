package com.zendatra.lsfbbasetemplate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a listener annotation for ViewInjectUtils: the view's setter, the listener interface
 * and the interface method that calls the annotated method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface EvenBase {
    String listenerSetter();

    Class<?> listenerType();

    String methodName();
}
