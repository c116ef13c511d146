/*
 * Finds the permissions the app's manifest requests that are dangerous and not yet granted. If
 * there are none, it calls the callback's onGranted straight away; otherwise it asks the system
 * for that list. isDangerous decides which requested permissions need a runtime request. The
 * system's answer arrives in the activity's onRequestPermissionsResult, not through the callback.
 */
package com.BrateFen.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请清单中声明而尚未授予的危险权限
 */
public class PermissionManager {

    private static PermissionManager instance;

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * 都已授予时直接回调 onGranted，否则向系统申请，结果回到 activity 的 onRequestPermissionsResult
     */
    public void requestPermission(Activity activity, int requestCode, PermissionCallback callback) {
        List<String> missing = new ArrayList<String>();
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            // Below Android M, or when the manifest requests nothing, the list stays empty and
            // onGranted is called at once. The same happens when the package lookup throws.
            if (info.requestedPermissions != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String permission : info.requestedPermissions) {
                    if (isDangerous(activity, permission)
                            && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (missing.isEmpty()) {
            callback.onGranted();
        } else {
            activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        }
    }

    /**
     * 只有危险权限需要运行时申请
     */
    private boolean isDangerous(Activity activity, String permission) {
        try {
            PermissionInfo info = activity.getPackageManager().getPermissionInfo(permission, 0);
            // The mask keeps only the base protection level and drops the flag bits, so a
            // dangerous permission that also carries extra flags still matches.
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown permission name counts as not dangerous and is never requested.
            return false;
        }
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied(String permission);

        void onCancel();
    }
}
