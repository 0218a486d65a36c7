/*
 * A value supplier whose get may throw any Throwable.
 */
package util.function;

@FunctionalInterface
public interface ThrowingSupplier<T> {
    T get() throws Throwable;
}
