// Stand-in for the Alipay SDK: every authorisation ends cancelled by the user (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {}

    public Map<String, String> authV2(String authInfo, boolean showLoading) { return PayTask.cancelled(); }
}
