// Stand-in for Alibaba UTDID: a random device id made once and kept in the app's preferences.
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public final class UTDevice {
    public static synchronized String getUtdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
        String id = prefs.getString("utdid", null);
        if (id == null) prefs.edit().putString("utdid", id = UUID.randomUUID().toString().replace("-", "")).apply();
        return id;
    }
}
