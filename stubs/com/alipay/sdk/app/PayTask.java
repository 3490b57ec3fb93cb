// Stand-in for Alipay's SDK PayTask, which can't be had here; only the members the app calls.
// Billing is not rebuilt: it answers "user cancelled" (6001) unless a test calls setPaid(true).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an Alipay order; here it only answers a canned result.
 */
public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: makes payV2 answer paid (9000) instead of cancelled (6001).
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Answers a map with resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Answers at once, while the real payV2 blocks until Alipay's payment screens close.
        Map<String, String> result = new HashMap<String, String>();
        if (paid) {
            result.put("resultStatus", "9000");
            result.put("result", "paid: " + orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "user cancelled");
        }
        return result;
    }
}
