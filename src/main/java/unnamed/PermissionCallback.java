/*
 * PermissionHelper.onRequestPermissionsResult calls exactly one of these two methods for each
 * answer.
 */
package unnamed;

import java.util.List;

/**
 * Receives the outcome of a runtime permission request.
 */
public interface PermissionCallback {
    void onPermissionGranted(int requestCode, List<String> grantedPermissions);

    void onPermissionDenied(int requestCode, List<String> deniedPermissions);
}
