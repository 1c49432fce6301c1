// Stand-in for com.tbruyelle.rxpermissions2.RxPermissionsFragment (tbruyelle/RxPermissions 0.10.x): the
// headless fragment through which RxPermissions asks for permissions and receives the answer.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.subjects.PublishSubject;

/**
 * Holds one pending request, so a second before the answer replaces it, while the library keeps a
 * subject per permission.
 */
public class RxPermissionsFragment extends Fragment {

    private static final int REQUEST_CODE = 42;

    private PublishSubject<Boolean> pending;

    @SuppressWarnings("deprecation")
    void request(String[] permissions, PublishSubject<Boolean> result) {
        pending = result;
        requestPermissions(permissions, REQUEST_CODE);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        PublishSubject<Boolean> result = pending;
        pending = null;
        result.onNext(granted);
        result.onComplete();
    }
}
