// Stand-in for the JD Kepler SDK: the extra parameters handed to the JD app.
package com.kepler.jd.sdk.bean;

import java.util.HashMap;
import java.util.Map;

public class KeplerAttachParameter {
    private final Map<String, String> values = new HashMap<>();

    public void putKeplerAttachParameter(String key, String value) { values.put(key, value); }
}
