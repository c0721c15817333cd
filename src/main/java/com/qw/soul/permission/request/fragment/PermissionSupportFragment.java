package com.qw.soul.permission.request.fragment;

import com.qw.soul.permission.PermissionTools;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.GoAppDetailCallBack;
import com.qw.soul.permission.callbcak.RequestPermissionListener;
import com.qw.soul.permission.callbcak.SpecialPermissionListener;
import com.qw.soul.permission.checker.SpecialChecker;
import com.qw.soul.permission.request.IPermissionActions;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qw.soul.permission.bean.Special;

public class PermissionSupportFragment extends Fragment implements IPermissionActions {

    public SpecialPermissionListener specialPermissionListener;
    public Special special;
    public RequestPermissionListener requestPermissionListener;
    public GoAppDetailCallBack goAppDetailCallBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onActivityResult(int requestCode , int resultCode , Intent data) {
        super.onActivityResult(requestCode , resultCode , data);
        FragmentActivity activity = getActivity();
        if (!PermissionTools.isActivityAvailable(activity)){
            return;
        }

        if (requestCode == 2048 && special != null && specialPermissionListener != null) {
            boolean result = new SpecialChecker(activity , special).check();
            if (result) {
                specialPermissionListener.onGranted(special);
            } else {
                specialPermissionListener.onDenied(special);
            }
        } else if (requestCode == 4096 && goAppDetailCallBack != null) {
            goAppDetailCallBack.onBackFromAppDetail(data);
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode , @NonNull String[] permissions , @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode , permissions , grantResults);
        Permission[] results = new Permission[permissions.length];
        if (grantResults == null) {
            return;
        }
        if (requestCode == 1024) {
            for (int i = 0; i < permissions.length; i++) {
                results[i] = new Permission(permissions[i] , grantResults[i] , shouldShowRequestPermissionRationale(permissions[i]));
            }
        }
        FragmentActivity activity = getActivity();

        if (requestPermissionListener != null && PermissionTools.isActivityAvailable(activity)) {
            requestPermissionListener.onPermissionResult(results);
        }
    }

    @TargetApi(23)
    @Override
    public void requestPermissions(String[] permissions , RequestPermissionListener callback) {
        requestPermissions(permissions , 1024);
        requestPermissionListener = callback;
    }
}
