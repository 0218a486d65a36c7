/*
 * Has a single constant, so BODY is the only level this type can express.
 */
package com.dortanor.base.api.interceptor;

/**
 * How much of each call the logging interceptor writes: BODY logs request and response lines,
 * headers and bodies.
 */
public enum Level {
    BODY
}
