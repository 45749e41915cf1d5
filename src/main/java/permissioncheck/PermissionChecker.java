package permissioncheck;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * The platform's check of one runtime permission.
 */
public final class PermissionChecker {

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
