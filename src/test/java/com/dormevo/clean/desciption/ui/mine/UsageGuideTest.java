package com.dormevo.clean.desciption.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dormevo.clean.desciption.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The usage-access guide sheet, started by its intent. */
@RunWith(RobolectricTestRunner.class)
public class UsageGuideTest {
    /**
     * Koin is started by the application in every Robolectric test. This class has no support base
     * to stop it, so it stops Koin itself and the next test can start it again.
     */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void guideSitsAtTheBottomAndAnimates() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UsageYHDialogActivity.class);
        UsageYHDialogActivity guide = Robolectric.buildActivity(UsageYHDialogActivity.class, intent).setup().get();
        // The sheet is docked to the bottom and spans the full width.
        assertEquals(Gravity.BOTTOM, guide.getWindow().getAttributes().gravity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, guide.getWindow().getAttributes().width);
        AnimationDrawable frames = (AnimationDrawable) ((ImageView) guide.findViewById(R.id.iv_usage_anim)).getDrawable();
        // The frame animation must already be running on open, without any tap.
        assertTrue(frames.isRunning());
    }
}
