/*
 * Receives the events SseClient forwards: open, non-empty data, failures, code-600 rejections with
 * their data, and close.
 */
package app.network.api;

import com.dortanor.base.bean.ProhibitedData;

public interface SseCallback {
    void onOpen();

    void onMessage(String data);

    void onFailure(String errorCode, String errorMsg);

    void onProhibited(String errorCode, String errorMsg, ProhibitedData prohibitedData);

    void onClosed();
}
