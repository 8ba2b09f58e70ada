/*
 * Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions, the RxJava 1 line). No Maven
 * registry serves that artifact, so the members the app uses are written here from its callers.
 * Android answers: granted permissions at once, the others through a runtime permission request
 * made from a headless fragment, whose result is reported per permission.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class RxPermissions {
    static final String TAG = "RxPermissions";
    static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Every item of the source asks again; one Permission is emitted per permission. */
    public <T> Observable.Transformer<T, Permission> ensureEach(final String... permissions) {
        return source -> source.flatMap(item -> requestEach(permissions));
    }

    /** Emits once: true when every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().map(results -> {
            for (Permission permission : results) {
                if (!permission.granted) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Emits one Permission per permission, in the order given, then completes. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            List<Observable<Permission>> results = new ArrayList<>();
            List<String> toRequest = new ArrayList<>();
            PermissionsFragment fragment = null;
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                    results.add(Observable.just(new Permission(name, true, false)));
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // No runtime requests before M: what the install did not grant stays denied.
                    results.add(Observable.just(new Permission(name, false, false)));
                } else {
                    if (fragment == null) {
                        fragment = getFragment();
                    }
                    AsyncSubject<Permission> subject = fragment.pending.get(name);
                    if (subject == null) {
                        subject = AsyncSubject.create();
                        fragment.pending.put(name, subject);
                        toRequest.add(name);
                    }
                    results.add(subject);
                }
            }
            if (!toRequest.isEmpty()) {
                fragment.requestPermissions(toRequest.toArray(new String[0]), REQUEST_CODE);
            }
            return Observable.concat(Observable.from(results));
        });
    }

    private PermissionsFragment getFragment() {
        FragmentManager manager = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    /** Headless fragment that makes the request and receives Android's answer. */
    public static class PermissionsFragment extends Fragment {
        final Map<String, AsyncSubject<Permission>> pending = new HashMap<>();

        public PermissionsFragment() {
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An interrupted request comes back empty: everything still waiting counts as denied.
            List<String> names = permissions.length == 0
                    ? new ArrayList<>(pending.keySet()) : Arrays.asList(permissions);
            for (int i = 0; i < names.size(); i++) {
                String name = names.get(i);
                AsyncSubject<Permission> subject = pending.remove(name);
                if (subject == null) {
                    continue;
                }
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(name, granted,
                        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), name)));
                subject.onCompleted();
            }
        }
    }
}
