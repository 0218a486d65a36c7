/*
 * Lets a payment helper report the outcome of one payment back to the code that started it.
 */
package callback;

/**
 * Result of one payment (AlipayHelp, WxPayHelp): onSuccess with the message to show, onFailure
 * with the channel's result code and its message.
 */
public interface PayCallback {

    void onSuccess(String msg);

    void onFailure(String code, String msg);
}
