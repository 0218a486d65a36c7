package app.anim;

/**
 * Every method has an empty body, so nothing is logged and the arguments are ignored.
 */
public class Logger {
    public static void debug(String tag, String message, Object... args) {
    }

    public static void error(String tag, Throwable throwable, String message, Object... args) {
    }

    public static void info(String tag, String message, Object... args) {
    }
}
