// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.framwork.permission;

import java.util.List;

/** Result of PermissionUtil.requestPermissions. */
public interface PermissionListener {
    /** Every requested permission is granted. */
    void onGranted();

    /** These permissions were refused. */
    void onDenied(List<String> deniedPermissions);

    /** Of the refused ones, those for which the system advises showing a rationale. */
    void onShouldShowRationale(List<String> deniedPermissions);
}
