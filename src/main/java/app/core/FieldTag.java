/*
 * Protobuf field property: tag number and integer encoding.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FieldTag {
    int tag();

    NumberEncoding intEncoding();
}
