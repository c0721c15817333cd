package com.dormevo.clean.desciption.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.clean.desciption.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 8: the video/photo cleaner lists media, selects, deletes; a video opens in the player (phone screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ICleanVideoPhotoTest extends HomeTestSupport {

    /**
     * Opens the cleaner for one file_type. It returns only after ll_content is visible, so the
     * grid is filled when callers read it.
     */
    private ICleanVideoPhotoActivity open(int fileType) throws Exception {
        Intent intent = new Intent(app, ICleanVideoPhotoActivity.class).putExtra("file_type", fileType);
        ICleanVideoPhotoActivity screen = open(ICleanVideoPhotoActivity.class, intent);
        waitFor(() -> screen.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        return screen;
    }

    /**
     * Finds the first laid-out cell of a type by its mask: type 2 needs the mask visible, any
     * other type needs it gone. Only current children are searched, so a cell that is not laid out
     * is never found and the method throws.
     */
    private static View cell(RecyclerView grid, int type) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (cell.findViewById(R.id.iv_item_media_mask).getVisibility() == (type == 2 ? View.VISIBLE : View.GONE)) return cell;
        }
        throw new AssertionError("no cell of type " + type);
    }

    /**
     * file_type 1 lists the jpg and the mp4 but not the txt, so the grid has 2 items. Tapping the
     * video plays it instead of selecting it. Only the 2 MB photo is counted and deleted; the
     * video stays and the grid drops to 1.
     */
    @Test
    public void mediaListedSelectedDeletedAndVideoPlayed() throws Exception {
        File photo = makeFile("DCIM/Camera/p1.jpg", 2 * 1024 * 1024);
        File video = makeFile("Movies/v1.mp4", 3 * 1024 * 1024);
        makeFile("Documents/a.txt", 100);
        ICleanVideoPhotoActivity screen = open(1);

        assertEquals("视频、图片清理", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertOnScreen(cell(grid, 2));
        assertOnScreen(screen.findViewById(R.id.tv_clear));

        tap(cell(grid, 2));                                            // a video opens the player
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getPath(), play.getStringExtra("video_url"));

        tap(cell(grid, 1));                                            // a photo is selected
        assertEquals("删除2.00MB", ((TextView) screen.findViewById(R.id.tv_clear)).getText().toString());
        tap(screen.findViewById(R.id.tv_clear));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));

        assertFalse(photo.exists());
        assertTrue(video.exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        // After the delete, the latest dialog is the one shown on completion, not the confirmation
        // tapped above.
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals("删除0B", ((TextView) screen.findViewById(R.id.tv_clear)).getText().toString());
    }

    /**
     * file_type 2 keeps the jpg and leaves out the mp4.
     */
    @Test
    public void photoCleanerListsOnlyPhotos() throws Exception {
        makeFile("DCIM/Camera/p1.jpg", 1024);
        makeFile("Movies/v1.mp4", 1024);
        ICleanVideoPhotoActivity screen = open(2);
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /**
     * With scans held, back opens the leave dialog while the scan is still pending. Choosing to
     * stay must not cancel it, so running the held scans still fills the list.
     */
    @Test
    public void shortVideoBackDuringTheScanThenStayingStillLoadsTheList() throws Exception {
        makeFile("Movies/v1.mp4", 3 * 1024 * 1024);
        holdScans();
        ICleanVideoPhotoActivity screen = open(ICleanVideoPhotoActivity.class,
                new Intent(app, ICleanVideoPhotoActivity.class).putExtra("file_type", 4));
        screen.onBackPressed();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_phone_clean_sure));   // stay
        runHeldScans();
        waitFor(() -> screen.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
