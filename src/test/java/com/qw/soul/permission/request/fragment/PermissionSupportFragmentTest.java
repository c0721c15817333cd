package com.qw.soul.permission.request.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.qw.soul.permission.InitProvider;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Job: SoulPermission starts from the manifest's provider and its fragment reports a request. */
@RunWith(RobolectricTestRunner.class)
public class PermissionSupportFragmentTest {
    /**
     * Koin's global context is static and outlives each test's Application, so it is stopped after
     * every test to let the next one start Koin again.
     */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void theManifestProviderInitialisesSoulPermission() {
        Application app = RuntimeEnvironment.getApplication();
        // The provider is found by the authority "<package>.permission.provider"; if the manifest
        // lacks it, info is null and the next line fails.
        ProviderInfo info = app.getPackageManager().resolveContentProvider(app.getPackageName() + ".permission.provider", 0);
        assertEquals(InitProvider.class.getName(), info.name);
        // The first call on the authority makes Robolectric create the declared provider, and its
        // onCreate is what hands the Application to SoulPermission.
        app.getContentResolver().getType(Uri.parse("content://" + info.authority));
        // assertSame, not assertEquals: the kept context must be this very Application.
        assertSame(app, SoulPermission.getInstance().getContext());
    }

    @Test
    public void aRequestedPermissionIsReportedGrantedOrDenied() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionSupportFragment fragment = new PermissionSupportFragment();
        // commitNow attaches the fragment before the request, so the request goes through the
        // activity and shows up in its shadow.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "permission").commitNow();
        // A one-slot array lets the lambda store the result, since captured locals must be
        // effectively final.
        Permission[][] reported = new Permission[1][];
        fragment.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS},
                permissions -> reported[0] = permissions);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS}, request.requestedPermissions);
        // Nothing is reported before the result arrives.
        assertNull(reported[0]);
        // Results pair with permissions by index: CAMERA granted, READ_CONTACTS denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // The report may be posted to the main looper, so it is drained before checking.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, reported[0].length);
        // Holds in any report order: only CAMERA may be granted.
        for (Permission permission : reported[0]) {
            assertEquals(Manifest.permission.CAMERA.equals(permission.permissionName), permission.isGranted());
        }
        assertTrue(reported[0][0].permissionName.equals(Manifest.permission.READ_CONTACTS)
                || reported[0][1].permissionName.equals(Manifest.permission.READ_CONTACTS));
    }
}
