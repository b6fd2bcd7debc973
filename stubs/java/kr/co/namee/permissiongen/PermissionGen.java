// Stand-in for PermissionGen (not served): asks Android for the permissions not yet held and calls
// the target's @PermissionSuccess / @PermissionFail method with the same request code (found by
// reflection on the activity or androidx fragment). All already held: success at once.
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionGen {
    private final Object target;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Object target) {
        this.target = target;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public static PermissionGen with(Fragment fragment) {
        return new PermissionGen(fragment);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    public void request() {
        Context context = target instanceof Fragment ? ((Fragment) target).getContext() : (Activity) target;
        if (context == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
        }
        if (missing.isEmpty()) {
            invoke(target, PermissionSuccess.class, requestCode);
            return;
        }
        String[] ask = missing.toArray(new String[0]);
        if (target instanceof Fragment) {
            ((Fragment) target).requestPermissions(ask, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) target, ask, requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        dispatch(activity, requestCode, grantResults);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        dispatch(fragment, requestCode, grantResults);
    }

    private static void dispatch(Object target, int requestCode, int[] grantResults) {
        // An empty or null result array, as when the request is interrupted, counts as refused
        // here. The library runs the success method in that case, because it fails only when some
        // result is denied.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        invoke(target, granted ? PermissionSuccess.class : PermissionFail.class, requestCode);
    }

    /** Runs every no-argument method of the target's class chain annotated for this code. */
    private static void invoke(Object target, Class<? extends Annotation> kind, int requestCode) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Annotation a = m.getAnnotation(kind);
                int code;
                if (a instanceof PermissionSuccess) {
                    code = ((PermissionSuccess) a).requestCode();
                } else if (a instanceof PermissionFail) {
                    code = ((PermissionFail) a).requestCode();
                } else {
                    continue;
                }
                if (code != requestCode || m.getParameterTypes().length != 0) {
                    continue;
                }
                try {
                    m.setAccessible(true);
                    m.invoke(target);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
                }
                return;
            }
        }
    }
}
