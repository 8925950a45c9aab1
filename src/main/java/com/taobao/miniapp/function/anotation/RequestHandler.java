/*
 * Marker for types or methods, kept at runtime so reflection can read its string value; the
 * @Component meta-annotation lets Spring component scanning register annotated classes.
 */
package com.taobao.miniapp.function.anotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * @Description: 自定义注解用于匹配请求
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface RequestHandler {
    String value() default "";
}
