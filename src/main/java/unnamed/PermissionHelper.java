/*
 * Wraps the Android runtime permission calls. A caller chains with, requestCode and permission,
 * then calls send. The system answers in the activity's onRequestPermissionsResult, which can pass
 * its arguments to the static onRequestPermissionsResult here to get one PermissionCallback call.
 * After a denial, hasAlwaysDeniedPermission tells whether asking again can still help. If it
 * cannot, defaultSettingDialog sends the user to the app's settings screen, and the return from
 * there reaches onActivityResult with the given request code.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and requests runtime permissions and sorts the answers for a PermissionCallback.
 */
public class PermissionHelper {
    private final Activity activity;
    /**
     * Stays 0 unless requestCode is called; the same code comes back with the answer, so the
     * activity can tell its requests apart.
     */
    private int requestCode;
    /**
     * Starts empty so send never passes null; permission replaces the array rather than adding to
     * it.
     */
    private String[] permissions = new String[0];

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when every one of the permissions is granted.
     */
    public static boolean hasPermission(Context context, String... permissions) {
        // With no permissions given, the loop does not run and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionHelper permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Asks the system for the permissions; the answer comes to the activity's
     * onRequestPermissionsResult.
     */
    public void send() {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * True when some denied permission was denied for good (no rationale would be shown).
     */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            // The rationale flag is false for a permission denied for good, so one such permission
            // is enough to return true; an empty list returns false.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A dialog explaining the permission is needed; its positive button opens the app's details
     * settings screen for result with requestCode.
     */
    public static Dialog defaultSettingDialog(final Activity activity, final int requestCode) {
        return new AlertDialog.Builder(activity)
                .setTitle("需要权限")
                .setMessage("请在应用设置中允许存储权限")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package URI selects this app's own details page.
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        // Started for result, so the activity learns by requestCode when the user
                        // comes back and can check the permissions again.
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    /**
     * Splits the answer: onPermissionGranted when nothing was denied, else onPermissionDenied with
     * the denied ones.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionCallback callback) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching result counts as denied: permissions [A, B] with
            // grantResults [GRANTED] give granted [A] and denied [B].
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // The lists are built before this check, so a null callback just drops the answer.
        if (callback == null) {
            return;
        }
        // Empty permissions give two empty lists, and so onPermissionGranted with an empty list.
        if (denied.isEmpty()) {
            callback.onPermissionGranted(requestCode, granted);
        } else {
            callback.onPermissionDenied(requestCode, denied);
        }
    }
}
