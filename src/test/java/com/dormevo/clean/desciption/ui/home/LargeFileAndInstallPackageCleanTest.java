package com.dormevo.clean.desciption.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.clean.desciption.R;
import com.dormevo.clean.desciption.util.CleanNumberSaveLocalUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 and 5: large-file and install-package scan and delete, then the cleaning page. */
@RunWith(RobolectricTestRunner.class)
public class LargeFileAndInstallPackageCleanTest extends HomeTestSupport {
    /**
     * 1 MB in bytes. Sizes are shown with two decimals, so 12 * MB reads "12.00".
     */
    private static final long MB = 1024 * 1024;

    /**
     * Both cards sit behind the VIP gate, so the user is made VIP first. The layout pass gives the
     * recycler the children that the tests tap.
     */
    private LargeFileAndInstallPackageCleanActivity open(int cardId) throws Exception {
        becomeVip();
        View home = openHomeTab();
        tap(home.findViewById(cardId));
        LargeFileAndInstallPackageCleanActivity scan = follow(null, LargeFileAndInstallPackageCleanActivity.class);
        waitFor(() -> scan.findViewById(R.id.cl_content).getVisibility() == View.VISIBLE);
        layout(scan.findViewById(android.R.id.content));
        return scan;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Taps confirm on the latest dialog, which must be the delete confirmation opened by the
     * previous tap.
     */
    private void confirmDelete() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_sure));
    }

    /**
     * The 12 MB and 20 MB files are listed and the 4 KB pdf is not. The total is 12 + 20 = 32 MB,
     * shown as "32.00" with unit "MB". Choosing only the film gives "立即清理12.00MB", and only that
     * file is deleted.
     */
    @Test
    public void largeFilesFoundSizedChosenAndDeleted() throws Exception {
        File film = makeFile("Movies/film.mp4", 12 * MB);
        File archive = makeFile("Download/backup.zip", 20 * MB);
        File note = makeFile("Documents/note.pdf", 4096);            // too small to be a large file
        LargeFileAndInstallPackageCleanActivity scan = open(R.id.cl_size_file);

        assertEquals("大文件清理", text(scan, R.id.tv_title));
        RecyclerView list = scan.findViewById(R.id.recycle);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("32.00", text(scan, R.id.tv_opt_score));
        assertEquals("MB", text(scan, R.id.tv_unit));

        // Rows are matched by title, so the test does not depend on list order.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("film.mp4".equals(((TextView) row.findViewById(R.id.tv_item_app_title)).getText().toString())) tap(row);
        }
        assertEquals("立即清理12.00MB", text(scan, R.id.tv_commit));
        tap(scan.findViewById(R.id.tv_commit));
        confirmDelete();

        assertFalse(film.exists());
        assertTrue(archive.exists() && note.exists());
        // peek leaves the intent queued, so follow() below can still open the same screen.
        Intent cleaning = org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity();
        assertEquals(2, cleaning.getIntExtra("type", 0));
        CleaningActivity page = follow(scan, CleaningActivity.class);
        // Lets more than 3 s of main-looper time pass before the number and label are read.
        idleMs(3200);
        assertEquals("12.00", text(page, R.id.number));
        assertEquals("垃圾文件被清理", text(page, R.id.tv_type_name));
    }

    /**
     * Only the apk is listed, so "立即清理5.00MB" covers it alone and the txt stays. Today's type-1
     * counter grows by 5 * MB = 5242880. It is a double, so it is compared within 0.5.
     */
    @Test
    public void installPackagesFoundAllChosenAndDeleted() throws Exception {
        File apk = makeFile("Download/game.apk", 5 * MB);
        File other = makeFile("Download/readme.txt", 2 * MB);
        // Read before the scan, so the check holds whatever earlier runs stored.
        double pkgBefore = CleanNumberSaveLocalUtils.Companion.getThatDayTypeNumber(1);
        LargeFileAndInstallPackageCleanActivity scan = open(R.id.cl_pkg);

        assertEquals("安装包清理", text(scan, R.id.tv_title));
        assertEquals(1, ((RecyclerView) scan.findViewById(R.id.recycle)).getAdapter().getItemCount());
        assertEquals("立即清理5.00MB", text(scan, R.id.tv_commit));
        tap(scan.findViewById(R.id.tv_commit));
        confirmDelete();

        assertFalse(apk.exists());
        assertTrue(other.exists());
        assertEquals(pkgBefore + 5 * MB, CleanNumberSaveLocalUtils.Companion.getThatDayTypeNumber(1), 0.5);
        CleaningActivity page = follow(scan, CleaningActivity.class);
        idleMs(3200);
        assertEquals("5.00", text(page, R.id.number));
        assertEquals("安装包被清理", text(page, R.id.tv_type_name));
    }

    /**
     * With nothing chosen, commit only shows a toast. The file must still exist.
     */
    @Test
    public void cleaningWithNothingChosenAsksToChoose() throws Exception {
        makeFile("Movies/film.mp4", 12 * MB);
        LargeFileAndInstallPackageCleanActivity scan = open(R.id.cl_size_file);
        tap(scan.findViewById(R.id.tv_commit));
        assertEquals("请先选择文件哦", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(storage, "Movies/film.mp4").exists());
    }

    /**
     * Opens the scan directly with type 2, without the home tab or the VIP step. "继续清理" must keep
     * the screen open and the held scan alive.
     */
    @Test
    public void backDuringTheScanThenContinuingStillLoadsTheList() throws Exception {
        makeFile("Movies/film.mp4", 12 * MB);
        holdScans();
        LargeFileAndInstallPackageCleanActivity scan = open(LargeFileAndInstallPackageCleanActivity.class,
                new Intent(app, LargeFileAndInstallPackageCleanActivity.class).putExtra("type", 2));
        scan.onBackPressed();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));   // 继续清理
        runHeldScans();
        waitFor(() -> scan.findViewById(R.id.cl_content).getVisibility() == View.VISIBLE);
        assertFalse(scan.isFinishing());
        assertEquals(1, ((RecyclerView) scan.findViewById(R.id.recycle)).getAdapter().getItemCount());
    }

    /**
     * With both storage permissions denied, tapping the card asks for both. Granting them must
     * start exactly one scan screen, not one per permission.
     */
    @Test
    public void grantingBothStoragePermissionsOpensTheScanOnce() throws Exception {
        String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(app).denyPermissions(storagePermissions);
        becomeVip();
        View home = openHomeTab();
        tap(home.findViewById(R.id.cl_size_file));
        Activity main = opened.get(opened.size() - 1).get();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(2, asked.requestedPermissions.length);
        // the user allows both in the system dialog
        shadowOf(app).grantPermissions(storagePermissions);
        // Robolectric does not deliver the result itself, so the test calls
        // onRequestPermissionsResult as the system would.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        int scans = 0;
        // Drains every started intent, so a second start of the scan screen would be counted.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("STARTED " + started);
            if (started.getComponent() != null
                    && LargeFileAndInstallPackageCleanActivity.class.getName().equals(started.getComponent().getClassName())) scans++;
        }
        assertEquals(1, scans);
    }
}
