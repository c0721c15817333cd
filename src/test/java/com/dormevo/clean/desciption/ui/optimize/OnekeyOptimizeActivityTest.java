package com.dormevo.clean.desciption.ui.optimize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.dormevo.clean.desciption.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: one-key optimize deletes top-level .apk/.log/.tmp files, then opens the result page. */
@RunWith(RobolectricTestRunner.class)
public class OnekeyOptimizeActivityTest extends OptimizeTestSupport {

    /**
     * createNewFile() must return true, so a file left behind by an earlier test fails here
     * instead of passing silently.
     */
    private static File make(File dir, String name) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        assertTrue(f.createNewFile());
        return f;
    }

    @Test
    public void deletesTopLevelJunkFilesAndShowsTheResult() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File apk = make(root, "old.apk"), log = make(root, "crash.log"), tmp = make(root, "x.tmp");
        // These are near misses that must survive: a name containing ".apk" but ending in ".bak",
        // an .apk one level down, and a folder named like a .log file.
        File keep = make(root, "notes.txt"), keepBak = make(root, "old.apk.bak"), nested = make(root, "Download/a.apk");
        File dir = new File(root, "folder.log");
        assertTrue(dir.mkdirs());

        OnekeyOptimizeActivity screen = open(OnekeyOptimizeActivity.class);
        assertEquals("垃圾清理", ((TextView) screen.findViewById(R.id.tv_clear_name)).getText().toString());
        // Waits up to 10 s of looper time for the run to open the result page.
        Intent result = next(screen, 10_000);

        assertOpens(PhoneCleanResultActivity.class, result);
        // Type 1 is the result page's one-key optimize type.
        assertEquals(1, result.getIntExtra("clean_type", 0));
        assertTrue(screen.isFinishing());
        // By the time the result opens, the label has moved on to the last step.
        assertEquals("WIFI信道优化", ((TextView) screen.findViewById(R.id.tv_clear_name)).getText().toString());
        assertFalse(apk.exists());
        assertFalse(log.exists());
        assertFalse(tmp.exists());
        assertTrue(keep.exists());
        assertTrue(keepBak.exists());
        assertTrue("only the top level is cleaned", nested.exists());
        assertTrue("folders stay", dir.exists());
    }
}
