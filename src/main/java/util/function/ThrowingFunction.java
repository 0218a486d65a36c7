/*
 * A one-argument function whose apply may throw any Throwable.
 */
package util.function;

@FunctionalInterface
public interface ThrowingFunction<T, R> {

    R apply(T t) throws Throwable;
}
