package com.dormevo.clean.desciption.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.clean.desciption.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 7: the app manager lists installed apps; tapping one and confirming asks the system to uninstall it. */
@RunWith(RobolectricTestRunner.class)
public class AppListTest extends HomeTestSupport {

    @Test
    public void installedAppListedAndUninstallAsked() throws Exception {
        becomeVip();
        installApp("org.example.notes", "Notes");
        View home = openHomeTab();

        tap(home.findViewById(R.id.cl_app_manger));
        AppListActivity list = follow(null, AppListActivity.class);
        // ll_info becomes visible once the background app scan has reported.
        waitFor(() -> list.findViewById(R.id.ll_info).getVisibility() == View.VISIBLE);
        RecyclerView apps = list.findViewById(R.id.recycle);
        // Without a layout pass, the RecyclerView binds no rows and getChildAt(0) returns null.
        layout(list.findViewById(android.R.id.content));
        // Only the app installed above is listed. It has flags 0, so it is not a system app.
        assertEquals(1, apps.getAdapter().getItemCount());
        View row = apps.getChildAt(0);
        assertEquals("Notes", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        tap(row.findViewById(R.id.info_layout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_sure));
        // Uninstalling is delegated to the system through an ACTION_DELETE intent with a
        // "package:" URI.
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:org.example.notes", uninstall.getDataString());
    }
}
