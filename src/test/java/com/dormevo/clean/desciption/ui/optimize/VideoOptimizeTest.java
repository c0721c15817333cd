package com.dormevo.clean.desciption.ui.optimize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dormevo.clean.desciption.R;
import com.dormevo.clean.desciption.ui.home.ICleanVideoPhotoActivity;
import com.dormevo.clean.desciption.util.MmkvUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: short-video clean: loading, the media cleaner with file type 4, cleaning, result. */
@RunWith(RobolectricTestRunner.class)
public class VideoOptimizeTest extends OptimizeTestSupport {

    @Test
    public void loadingCleanerCleaningResult() throws Exception {
        VideoOptimizeLoadingActivity loading = open(VideoOptimizeLoadingActivity.class);
        // The loading screen hands over to the cleaner within the 3000 ms given.
        Intent toCleaner = next(loading, 3000);
        assertOpens(ICleanVideoPhotoActivity.class, toCleaner);
        // File type 4 is short video, beside 3 and 2 from the optimize tab.
        assertEquals(4, toCleaner.getIntExtra("file_type", 0));

        // what the cleaner sends once it has deleted the chosen videos
        Intent toCleaning = new Intent(loading, VideoOptimizeCleaningActivity.class).putExtra("cleanSize", "12.50MB");
        VideoOptimizeCleaningActivity cleaning = open(VideoOptimizeCleaningActivity.class, toCleaning);
        // The size is shown exactly as received, not reformatted.
        assertEquals("12.50MB", ((TextView) cleaning.findViewById(R.id.tv_video_cleansize)).getText().toString());
        Intent toResult = next(cleaning, 3000);
        assertOpens(PhoneCleanResultActivity.class, toResult);
        // Clean type 3 is the short-video result; WeChat uses 2 and Wi-Fi 4.
        assertEquals(3, toResult.getIntExtra("clean_type", 0));
        assertEquals("12.50MB", toResult.getStringExtra("cleanSize"));
        // videoCleanTime is stamped in seconds when cleaning hands over to the result.
        assertTrue(System.currentTimeMillis() / 1000 - MmkvUtil.getLong("videoCleanTime") < 5);

        PhoneCleanResultActivity result = open(PhoneCleanResultActivity.class, toResult);
        // The result message is the cleaned kind's label followed by the size string unchanged.
        assertEquals("本次清理短视频12.50MB",
                ((TextView) result.findViewById(R.id.tv_phone_clean_result_message)).getText().toString());
    }
}
