/*
 * Runtime-visible field annotation holding one required string, readable through reflection while
 * the app runs.
 */
package app.storage.annotation;

import androidx.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Key {
    @NonNull String value();
}
