/*
 * Stand-in for the TedPermission library (com.gun0912.tedpermission, 1.x API), which no registry
 * serves: the answer to TedPermission.check().
 */
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {
    /** Every permission asked for is granted. */
    void onPermissionGranted();

    /** At least one permission is refused; deniedPermissions lists those. */
    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
