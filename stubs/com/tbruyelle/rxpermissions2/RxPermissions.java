// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2, not served on Maven Central): asks the
// platform for runtime permissions through a headless androidx Fragment and reports the answers as
// RxJava 2 Observables (request: all granted?; requestEach: one Permission per name).
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentManager fragmentManager;
    private final Activity activity;

    /** Any Activity: a FragmentActivity gets an androidx headless fragment, others a platform one. */
    public RxPermissions(@NonNull Activity activity) {
        this.activity = activity;
        this.fragmentManager = activity instanceof FragmentActivity
                ? ((FragmentActivity) activity).getSupportFragmentManager() : null;
    }

    public RxPermissions(@NonNull FragmentActivity activity) {
        this((Activity) activity);
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.activity = fragment.requireActivity();
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    /** Emits true when every permission is granted, false otherwise. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            for (Permission p : list) {
                if (!p.granted) return false;
            }
            return true;
        }).toObservable();
    }

    /** Emits one Permission per name, in the order asked. */
    public Observable<Permission> requestEach(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            // An empty or null list gives an Observable that fails with this exception when
            // subscribed, unlike the library, which throws it straight from the call.
            return Observable.error(new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission"));
        }
        return Observable.defer(() -> requestOnMain(permissions)).subscribeOn(AndroidSchedulers.mainThread());
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isRevoked(String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.getPackageManager().isPermissionRevokedByPolicy(permission, activity.getPackageName());
    }

    private Observable<Permission> requestOnMain(String[] permissions) {
        List<Observable<Permission>> list = new ArrayList<>(permissions.length);
        List<String> unrequested = new ArrayList<>();
        Requester fragment = null;
        for (String permission : permissions) {
            if (isGranted(permission)) {
                list.add(Observable.just(new Permission(permission, true, false)));
            } else if (isRevoked(permission)) {
                list.add(Observable.just(new Permission(permission, false, false)));
            } else {
                if (fragment == null) fragment = getFragment();
                PublishSubject<Permission> subject = fragment.subjects().get(permission);
                if (subject == null) {
                    unrequested.add(permission);
                    subject = PublishSubject.create();
                    fragment.subjects().put(permission, subject);
                }
                list.add(subject);
            }
        }
        if (!unrequested.isEmpty()) {
            fragment.request(unrequested.toArray(new String[0]));
        }
        return Observable.concat(Observable.fromIterable(list));
    }

    @SuppressWarnings("deprecation")
    private Requester getFragment() {
        if (fragmentManager == null) {
            android.app.FragmentManager fm = activity.getFragmentManager();
            PlatformPermissionsFragment fragment = (PlatformPermissionsFragment) fm.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new PlatformPermissionsFragment();
                fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
            return fragment;
        }
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    interface Requester {
        Map<String, PublishSubject<Permission>> subjects();

        void request(String[] permissions);
    }

    static void deliver(Map<String, PublishSubject<Permission>> subjects, String[] permissions, int[] grantResults,
                        java.util.function.Predicate<String> rationale) {
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<Permission> subject = subjects.remove(permissions[i]);
            if (subject == null) continue;
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted, rationale.test(permissions[i])));
            subject.onComplete();
        }
    }

    /** Platform headless fragment, for activities that are not FragmentActivity. */
    @SuppressWarnings("deprecation")
    public static class PlatformPermissionsFragment extends android.app.Fragment implements Requester {
        final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        public Map<String, PublishSubject<Permission>> subjects() {
            return subjects;
        }

        @Override
        public void request(String[] permissions) {
            requestPermissions(permissions, RxPermissionsFragment.REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != RxPermissionsFragment.REQUEST_CODE) return;
            deliver(subjects, permissions, grantResults, this::shouldShowRequestPermissionRationale);
        }
    }

    /** Headless fragment that receives the platform's answer. */
    public static class RxPermissionsFragment extends Fragment implements Requester {
        static final int REQUEST_CODE = 42;
        final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

        @Override
        public Map<String, PublishSubject<Permission>> subjects() {
            return subjects;
        }

        @Override
        @SuppressWarnings("deprecation")
        public void request(String[] permissions) {
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) return;
            deliver(subjects, permissions, grantResults, this::shouldShowRequestPermissionRationale);
        }
    }
}
