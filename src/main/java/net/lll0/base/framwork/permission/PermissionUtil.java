// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.framwork.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission request that collects the result itself, through a headless Fragment
 * added to the activity, so the activity need not forward onRequestPermissionsResult (it
 * must only call super, as AppCompat activities do).
 * Results: all granted -> onGranted(); otherwise onDenied(refused) and, when some refused
 * ones should show a rationale, onShouldShowRationale(those).
 */
public class PermissionUtil {
    private static final String FRAGMENT_TAG = "net.lll0.permission";
    private static final int REQUEST_CODE = 0x4c4c;

    private final Activity activity;

    public PermissionUtil(Activity activity) {
        this.activity = activity;
    }

    public void requestPermissions(String[] permissions, PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            // No way to receive the result here: report the missing ones as refused.
            report(activity, missing, listener);
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.listener = listener;
        try {
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        } catch (IllegalStateException busy) {
            // Called while the fragment manager runs a transaction: add on its next pass.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }
    }

    static void report(Activity activity, List<String> denied, PermissionListener listener) {
        if (denied.isEmpty()) {
            listener.onGranted();
            return;
        }
        List<String> rationale = new ArrayList<>();
        for (String permission : denied) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                rationale.add(permission);
            }
        }
        listener.onDenied(denied);
        if (!rationale.isEmpty()) {
            listener.onShouldShowRationale(rationale);
        }
    }

    /** Headless fragment that asks for the permissions and removes itself once answered. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                // Recreated by the system without its request: nothing to answer.
                removeSelf();
            } else {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            if (requestCode != REQUEST_CODE || listener == null) {
                return;
            }
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                int index = indexOf(perms, permissions[i]);
                boolean granted = index >= 0 && index < grantResults.length
                        && grantResults[index] == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    denied.add(permissions[i]);
                }
            }
            PermissionListener l = listener;
            listener = null;
            Activity host = getActivity();
            removeSelf();
            if (host != null) {
                report(host, denied, l);
            }
        }

        private static int indexOf(String[] array, String value) {
            if (array == null) {
                return -1;
            }
            for (int i = 0; i < array.length; i++) {
                if (value.equals(array[i])) {
                    return i;
                }
            }
            return -1;
        }

        private void removeSelf() {
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                fm.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
