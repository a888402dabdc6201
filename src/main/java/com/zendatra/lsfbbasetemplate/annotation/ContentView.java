package com.zendatra.lsfbbasetemplate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The activity's layout, set by ViewInjectUtils. The state layouts are used only when
 * Loadingvalue is not 0.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentView {
    int value();

    int Loadingvalue() default 0;

    int Emptyvalue() default 0;

    int Errotvalue() default 0;
}
