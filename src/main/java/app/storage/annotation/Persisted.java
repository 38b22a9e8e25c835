/*
 * Runtime-visible field annotation with a required key, an optional class that defaults to
 * void.class, and a null flag that defaults to false.
 */
package app.storage.annotation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Persisted {
    @NonNull String key();
    @Nullable Class<?> interfaceImplType() default void.class;
    boolean allowNull() default false;
}
