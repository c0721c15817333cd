package com.dormevo.clean.desciption.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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

/** Job 9: the audio cleaner lists audio files, selects all, deletes (on the start command's phone screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ICleanAudioFileTest extends HomeTestSupport {

    /**
     * Both files are audio, so select-all counts 1 MB + 0.5 MB = 1.5 MB, shown as "删除1.50MB".
     * After the delete the list is empty and the label drops back to "删除0B".
     */
    @Test
    public void audioListedAllSelectedAndDeleted() throws Exception {
        File song = makeFile("Music/song.mp3", 1024 * 1024);
        File memo = makeFile("Recordings/memo.wav", 512 * 1024);
        ICleanAudioFileActivity screen = open(ICleanAudioFileActivity.class, new Intent(app, ICleanAudioFileActivity.class));
        // The list is read only once ll_content is visible. Before that, the scan may not have
        // filled the adapter yet.
        waitFor(() -> screen.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);

        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // The second row must fit on the phone-sized screen set in @Config, or it could not be
        // tapped.
        assertOnScreen(list.getChildAt(1));
        assertOnScreen(screen.findViewById(R.id.tv_clear));
        tap(screen.findViewById(R.id.ll_select));
        assertEquals("删除1.50MB", ((TextView) screen.findViewById(R.id.tv_clear)).getText().toString());
        tap(screen.findViewById(R.id.tv_clear));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));

        assertFalse(song.exists());
        assertFalse(memo.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("删除0B", ((TextView) screen.findViewById(R.id.tv_clear)).getText().toString());
    }
}
