package com.dormevo.clean.desciption.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyYHGlideModuleTest {
    @After
    public void tearDown() {
        Glide.tearDown();
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void lowRamDevicesDecodeEveryImageAsRgb565() {
        // Glide is torn down first so the Glide.with below builds a new instance after the low-RAM
        // flag is set; an instance built earlier would keep the options it started with.
        Glide.tearDown();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setIsLowRamDevice(true);
        RequestBuilder<?> request = Glide.with(app).asBitmap();
        // A plain asBitmap request carries the module's default options, so this checks every
        // load, not just one call site.
        assertEquals(DecodeFormat.PREFER_RGB_565, request.getOptions().get(Downsampler.DECODE_FORMAT));
    }
}
