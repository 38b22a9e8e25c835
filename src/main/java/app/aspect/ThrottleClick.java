/*
 * Method annotation kept at runtime, carrying one long value that is 2000 unless a use site sets
 * another.
 */
package app.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ThrottleClick {
    long value() default 2000;
}
