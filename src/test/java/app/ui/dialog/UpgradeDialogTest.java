package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormevo.clean.desciption.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.server.StandInServer;

/** MineFragment's "check for updates": the new version, its download and the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogTest {
    private StandInServer server;
    private AppCompatActivity activity;

    @Before
    public void openScreen() {
        // A fresh server per test, so recorded calls start empty.
        server = StandInServer.start();
        // as on a phone; Robolectric's default storage state is "removed"
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
        GlobalContext.INSTANCE.stop();
    }

    private static String text(UpgradeDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void upgradeDownloadsTheApkAndStartsTheInstaller() throws Exception {
        // The last argument "false" makes the update optional.
        UpgradeDialog dialog = new UpgradeDialog(activity, "2.1.0", "修复已知问题", server.baseUrl() + "download/app.apk", "false");
        dialog.show();
        // The version is shown with a V prefix.
        assertEquals("V2.1.0", text(dialog, R.id.tv_upgrade_version));
        assertEquals("修复已知问题", text(dialog, R.id.tv_upgrade_content));

        dialog.findViewById(R.id.btn_upgrade_update).performClick();
        // The download starts at once: progress shows and the buttons hide.
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.pb_upgrade).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_upgrade_btn).getVisibility());

        Intent install = null;
        // Download and install run off the main thread; poll up to 5 s, draining the looper each
        // round.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("the installer was not started", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a FileProvider content URI into the app's files folder, not a file
        // path.
        assertEquals(Uri.parse("content://com.dormevo.clean.desciption.updateFileProvider/appupdate/appupdate.apk"), install.getData());
        File apk = new File(activity.getFilesDir(), "appupdate/appupdate.apk");
        // The saved file holds exactly the served body.
        assertEquals("stand-in apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        // The progress label ends at 100%.
        assertEquals("升级中(100%)", text(dialog, R.id.tv_upgrade_progress));
        // Exactly one request for the package, so it was not fetched twice.
        assertEquals(1, server.calls().stream().filter("/download/app.apk"::equals).count());
    }

    @Test
    public void aMissingPackageIsNotInstalledAndTheButtonsComeBack() throws Exception {
        // A path the server does not serve, so the reply is an error page.
        UpgradeDialog dialog = new UpgradeDialog(activity, "2.1.0", "", server.baseUrl() + "download/gone.apk", "true");
        dialog.show();
        dialog.findViewById(R.id.btn_upgrade_update).performClick();
        // Waits until the failed download brings the buttons back.
        for (int i = 0; i < 100 && dialog.findViewById(R.id.ll_upgrade_btn).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_upgrade_btn).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.pb_upgrade).getVisibility());
        assertNull("no installer for an error page", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void upgradeWithoutStorageSaysSoAndDownloadsNothing() {
        // Unmounted storage stops the upgrade before any request is made.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        UpgradeDialog dialog = new UpgradeDialog(activity, "2.1.0", "", server.baseUrl() + "download/app.apk", "true");
        dialog.show();
        dialog.findViewById(R.id.btn_upgrade_update).performClick();
        assertEquals("SDCard不存在或者写保护", ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls().contains("/download/app.apk"));
    }

    @Test
    public void onlyAnOptionalUpdateCanBeDeclined() {
        String url = server.baseUrl() + "download/app.apk";
        UpgradeDialog forced = new UpgradeDialog(activity, "2.1.0", "", url, "true");
        forced.show();
        // A forced update hides the cancel button.
        assertEquals(View.GONE, forced.findViewById(R.id.btn_upgrade_cancel).getVisibility());
        forced.dismiss();

        UpgradeDialog optional = new UpgradeDialog(activity, "2.1.0", "", url, "false");
        optional.show();
        // Declining an optional update closes the dialog without downloading.
        optional.findViewById(R.id.btn_upgrade_cancel).performClick();
        assertFalse(optional.isShowing());
        assertFalse(server.calls().contains("/download/app.apk"));
    }
}
