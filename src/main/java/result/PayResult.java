/*
 * Wraps a payment result map and copies its status out of it; getResultStatus stays null until
 * parse() has run.
 */
package result;

import java.util.Map;

/**
 * The result map of Alipay's PayTask.payV2; parse() reads its "resultStatus" (9000 is success).
 */
public class PayResult {

    private final Map<String, String> rawResult;

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        // A map without this key leaves the status null as well.
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
