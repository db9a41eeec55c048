// Stand-in for the image selector: lets the user pick images with Android's own picker and hands back their paths ("select_result") to the caller's onActivityResult.
package com.pic.choose;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class MultiImageSelector {
    public static final String EXTRA_RESULT = "select_result";
    private boolean multi;
    private int count = 9;

    public static MultiImageSelector create() { return new MultiImageSelector(); }

    /**
     * The camera flag is dropped, so no camera entry is offered, unlike the library, whose grid
     * can start with a camera item.
     */
    public MultiImageSelector showCamera(boolean show) { return this; }

    /**
     * Here count only switches multiple selection on when it is above 1. Android's picker enforces
     * no cap, so with count(3) a user may pick 5 and get 5 paths back, whereas the library stops
     * at count.
     */
    public MultiImageSelector count(int count) { this.count = count; return this; }

    public MultiImageSelector multi() { multi = true; return this; }

    public void start(Fragment fragment, int requestCode) { pick(fragment.getChildFragmentManager(), fragment, requestCode); }

    public void start(Activity activity, int requestCode) {
        // With an activity that is not a FragmentActivity nothing happens and no result ever comes
        // back. The library starts from any Activity.
        if (activity instanceof FragmentActivity) pick(((FragmentActivity) activity).getSupportFragmentManager(), activity, requestCode);
    }

    private void pick(FragmentManager manager, Object target, int requestCode) {
        Picker p = new Picker();
        p.target = target;
        p.requestCode = requestCode;
        p.multi = multi && count > 1;
        manager.beginTransaction().add(p, null).commitAllowingStateLoss();
    }

    public static final class Picker extends Fragment {
        Object target;
        int requestCode;
        boolean multi;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (target == null) { getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss(); return; }
            Intent i = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi);
            startActivityForResult(i, 1);
        }

        @Override
        public void onActivityResult(int code, int resultCode, Intent data) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            Intent result = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> paths = new ArrayList<>();
                ClipData clip = data.getClipData();
                if (clip != null) for (int k = 0; k < clip.getItemCount(); k++) paths.add(copy(clip.getItemAt(k).getUri(), k));
                else if (data.getData() != null) paths.add(copy(data.getData(), 0));
                result = new Intent().putStringArrayListExtra(EXTRA_RESULT, paths);
            }
            int rc = result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
            if (target instanceof Fragment) ((Fragment) target).onActivityResult(requestCode, rc, result);
            else try {
                java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(target, requestCode, rc, result);
            } catch (ReflectiveOperationException ignored) {
            }
        }

        /**
         * The returned paths point at copies in the cache directory, not at the original files the
         * library would return. A copy that fails puts an empty string in the list.
         */
        private String copy(Uri uri, int k) {
            File f = new File(requireContext().getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + k + ".jpg");
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(f)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } catch (Exception e) {
                return "";
            }
            return f.getAbsolutePath();
        }
    }
}
