// Stand-in for XXPermissions: checks runtime permissions and asks Android for missing ones through a headless fragment.
package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class XXPermissions {
    private final Fragment host;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Fragment host) { this.host = host; }

    public static XXPermissions with(Fragment fragment) { return new XXPermissions(fragment); }

    public static boolean isGranted(Context context, String... permissions) {
        for (String p : permissions)
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }

    public XXPermissions permission(String... permissions) {
        Collections.addAll(this.permissions, permissions);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        // Permissions are requested with no check that the manifest declares them, unlike
        // XXPermissions, which throws in debug builds when one is missing.
        if (isGranted(host.requireContext(), permissions.toArray(new String[0]))) {
            callback.onGranted(permissions, true);
            return;
        }
        RequestFragment f = new RequestFragment();
        f.permissions = permissions.toArray(new String[0]);
        f.callback = callback;
        host.getChildFragmentManager().beginTransaction().add(f, null).commitAllowingStateLoss();
    }

    public static final class RequestFragment extends Fragment {
        String[] permissions;
        OnPermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            else requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
            boolean never = false;
            for (int i = 0; i < names.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED) granted.add(names[i]);
                else { denied.add(names[i]); never |= !shouldShowRequestPermissionRationale(names[i]); }
            }
            if (denied.isEmpty()) { callback.onGranted(granted, true); return; }
            if (!granted.isEmpty()) callback.onGranted(granted, false);
            callback.onDenied(denied, never);
        }
    }
}
