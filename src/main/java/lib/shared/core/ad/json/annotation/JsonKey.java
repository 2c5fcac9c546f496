/*
 * Marks a field with the JSON key it is read from; runtime retention lets reflection find it, and
 * it applies to fields only.
 */
package lib.shared.core.ad.json.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The JSON key a field is read from.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonKey {
    /**
     * The key itself; there is no default, so every use must name it.
     */
    String value();
}
