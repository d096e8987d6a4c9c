/*
 * A three-argument function over untyped Objects, marked as a Kotlin Function.
 */
package app.functional;

import kotlin.Function;

public interface TriFunction extends Function {
    Object apply(Object arg1, Object arg2, Object arg3);
}
