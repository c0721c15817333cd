package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

/**
 * Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, served only by JitPack): asks
 * Android for runtime permissions through a headless fragment of the activity and emits the
 * answers with RxJava 2. Only the members the app calls.
 */
public class RxPermissions {
    static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * One {@link Permission} per name, in the order given, then completes. Names already granted
     * answer at once; the others answer when the user has replied to the system dialog.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            RequestFragment fragment = getFragment();
            List<Observable<Permission>> answers = new ArrayList<>();
            List<String> toRequest = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission)
                        == PackageManager.PERMISSION_GRANTED) {
                    answers.add(Observable.just(new Permission(permission, true)));
                    continue;
                }
                ReplaySubject<Permission> subject = fragment.subjects.get(permission);
                if (subject == null) {
                    subject = ReplaySubject.create();
                    fragment.subjects.put(permission, subject);
                    toRequest.add(permission);
                }
                answers.add(subject);
            }
            if (!toRequest.isEmpty()) {
                fragment.requestPermissions(toRequest.toArray(new String[0]), REQUEST_CODE);
            }
            return Observable.concat(answers);
        });
    }

    private RequestFragment getFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Headless fragment that receives the permission results (kept for an answer still to be read, as they may come in any order). */
    public static class RequestFragment extends Fragment {
        final Map<String, ReplaySubject<Permission>> subjects = new HashMap<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            for (int i = 0; i < permissions.length; i++) {
                ReplaySubject<Permission> subject = subjects.remove(permissions[i]);
                if (subject == null) continue;
                boolean granted = i < grantResults.length
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(permissions[i], granted));
                subject.onComplete();
            }
        }
    }
}
