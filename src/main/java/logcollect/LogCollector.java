/*
 * A single call whose boolean result is the only delivery signal the uploader receives for that
 * report.
 */
package logcollect;

/**
 * Sends one log report for LogUploader. The argument is the JSON that LogUploader.buildErrorJson
 * made from the log file; the result tells whether it was delivered, and only then is that file
 * deleted.
 */
public interface LogCollector {
    boolean logCollect(String json);
}
