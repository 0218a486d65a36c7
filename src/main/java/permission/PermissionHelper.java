/*
 * Wraps one runtime-permission request per subscription in an Observable of a single Boolean. Each
 * subscribe checks the permission. Only if it is missing does it register a one-off launcher and
 * start it, then emit the system's answer.
 */
package permission;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

/**
 * 运行时权限申请：request/permission 返回一个 Observable，订阅时发起申请，发出一次是否授予后结束。
 * A permission already held is answered at once. Otherwise the system dialog is started through
 * the activity's ActivityResultRegistry; registering without a lifecycle lets a helper made at any
 * time (even after onStart) ask, and the registration is dropped once the answer has come.
 * Subscribe on the main thread.
 */
public class PermissionHelper {

    /**
     * Shared by all helpers, so every registration gets a distinct key even for two requests on
     * the same activity, e.g. permission_helper_0 then permission_helper_1.
     */
    private static final AtomicInteger nextRequestKey = new AtomicInteger();

    private final FragmentActivity activity;

    public PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String permission) {
        return Observable.create(emitter -> {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            @SuppressWarnings("unchecked")
            ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = activity.getActivityResultRegistry().register(
                    "permission_helper_" + nextRequestKey.getAndIncrement(),
                    new ActivityResultContracts.RequestPermission(),
                    granted -> {
                        // Unregistering before emitting frees the key as soon as the single answer
                        // is in.
                        launcher[0].unregister();
                        emitter.onNext(granted);
                        emitter.onComplete();
                    });
            // launch comes after the assignment, so launcher[0] is set by the time the callback
            // runs.
            launcher[0].launch(permission);
        });
    }
}
