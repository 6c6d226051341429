/*
 * Annotation placed on types to attach a required scene value, an optional label and a bg flag.
 * Runtime retention keeps these readable through reflection.
 */
package com.seldemex.luck.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description 场景分析注解
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Scene {

    /**
     * Required; there is no default, so every use must supply it.
     */
    String value();

    String label() default "";

    /**
     * Defaults to false when not given.
     */
    boolean bg() default false;
}
