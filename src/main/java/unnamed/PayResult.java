/*
 * Wraps Alipay's raw result map. parse copies three keys into fields, and the getters and toString
 * read those fields. The getters return null until parse has run, and also for any key the map
 * does not contain.
 */
package unnamed;

import java.util.Map;

/**
 * Alipay's answer to a payment: status code, result text and memo, read from the raw map.
 */
public class PayResult {
    private final Map<String, String> rawResult;
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * Reads the three keys; a null map leaves them all null.
     */
    public void parse() {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        // Missing values print as null, e.g. resultStatus={null}.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
