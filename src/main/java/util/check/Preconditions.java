package util.check;

import util.function.PairCallback;

/**
 * A helper class for parameter preconditions.
 *
 */

public final class Preconditions {

    /**
     * One shared instance. IdentityFunction adds nothing beyond the PairCallback marker.
     */
    static final PairCallback<Object, Object> IDENTITY_FUNCTION = new IdentityFunction();

    static final class IdentityFunction implements PairCallback<Object, Object> {
    }

    /**
     * Ensures that {@code value} is strictly positive.
     *
     * <p>For {@code value > 0}, returns {@code value}.
     *
     * @param value
     *            param value
     * @param paramName
     *            param name
     * @throws IllegalArgumentException
     *             if {@code value} is not strictly greater than {@code 0}
     */
    public static int checkPositive(int value, String paramName) {
        // Zero is rejected as well. checkPositive(0, "count") throws "count > 0 required but it
        // was 0".
        if (value <= 0) {
            throw new IllegalArgumentException(paramName+" > 0 required but it was " + value);
        }

        return value;
    }
}
