package util.function;

/**
 * A two-type callback marker. It declares no methods, so any class can implement it.
 */
public interface PairCallback<T1, T2> {

}
