package com.talrevo.base.ydeve;

import app.widget.WidgetHelper;

import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.talrevo.base.R;
import com.talrevo.base.yuts.YMmkvUtils;

public final class ASVivoActivity extends BSAActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xy_toast_permission_vivo);

        YMmkvUtils.set("deveNum", YMmkvUtils.getInt("deveNum", Integer.parseInt(WidgetHelper.decode(""))) + 1);

        // Android 11 and later use a different animation asset folder
        LottieAnimationView imageView;
        String path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            imageView = findViewById(R.id.lav_click);
            path = "vivo_device/images";
        } else {
            imageView = findViewById(R.id.lav_click);
            path = "vivo_device/imagess";
        }
        imageView.setImageAssetsFolder(path);
        LottieAnimationView lottieImage = findViewById(R.id.lav_click);
        lottieImage.playAnimation();
        FrameLayout rootView = findViewById(R.id.root);
        rootView.setOnClickListener(v -> ASVivoActivity.this.finish());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
