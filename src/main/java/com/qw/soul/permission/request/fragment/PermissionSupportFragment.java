package com.qw.soul.permission.request.fragment;

import OooO0oO.OooOO0o.OooO00o.OooO00o.OooOOOO.OooO00o;
import OooO0oO.OooOO0o.OooO00o.OooO00o.OooOOOo.OooOO0O_2;
import OooO0oO.OooOO0o.OooO00o.OooO00o.OooOOOo.OooOO0_2;
import OooO0oO.OooOO0o.OooO00o.OooO00o.OooOOOo.OooO_2;
import OooO0oO.OooOO0o.OooO00o.OooO00o.OooOOo0.OooO0O0;
import OooO0oO.OooOO0o.OooO00o.OooO00o.OooOOoo.OooOOO0_2;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qw.soul.permission.bean.Special;

public class PermissionSupportFragment extends Fragment implements OooOOO0_2 {

    public OooOO0O_2 OooO0o;
    public Special OooO0oO_2;
    public OooOO0_2 OooO0o0;
    public OooO_2 OooO0oo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onActivityResult(int requestCode , int resultCode , Intent data) {
        super.onActivityResult(requestCode , resultCode , data);
        FragmentActivity activity = getActivity();
        if (!OooO0oO.OooOO0o.OooO00o.OooO00o.OooOOO0_2.OooO0OO(activity)){
            return;
        }

        if (requestCode == 2048 && OooO0oO_2 != null && OooO0o != null) {
            boolean result = new OooO0O0(activity , OooO0oO_2).OooO00o();
            if (result) {
                OooO0o.OooO00o(OooO0oO_2);
            } else {
                OooO0o.OooO0O0(OooO0oO_2);
            }
        } else if (requestCode == 4096 && OooO0oo != null) {
            OooO0oo.OooO00o(data);
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode , @NonNull String[] permissions , @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode , permissions , grantResults);
        OooO00o[] results = new OooO00o[permissions.length];
        if (grantResults == null) {
            return;
        }
        if (requestCode == 1024) {
            for (int i = 0; i < permissions.length; i++) {
                results[i] = new OooO00o(permissions[i] , grantResults[i] , shouldShowRequestPermissionRationale(permissions[i]));
            }
        }
        FragmentActivity activity = getActivity();

        if (OooO0o0 != null && OooO0oO.OooOO0o.OooO00o.OooO00o.OooOOO0_2.OooO0OO(activity)) {
            OooO0o0.OooO00o(results);
        }
    }

    @TargetApi(23)
    @Override
    public void requestPermissions(String[] permissions , OooOO0_2 callback) {
        requestPermissions(permissions , 1024);
        OooO0o0 = callback;
    }
}
