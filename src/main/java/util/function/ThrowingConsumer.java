/*
 * A consumer whose accept may throw any Throwable.
 */
package util.function;

@FunctionalInterface
public interface ThrowingConsumer<T> {

    void accept(T t) throws Throwable;
}
