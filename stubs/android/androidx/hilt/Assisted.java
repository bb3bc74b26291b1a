// Stand-in for androidx.hilt.Assisted from androidx.hilt:hilt-common 1.0.0-alpha (an alpha library
// that no registry serves): the parameter annotation the code names. Nothing reads it, because this
// build runs no annotation processing.
package androidx.hilt;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.CLASS)
public @interface Assisted {
}
