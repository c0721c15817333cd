package com.dormevo.clean.desciption.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.dormevo.clean.desciption.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasswordImageViewTest {
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    /** A filled digit shows the dot (yuan) and is reported; clearing it shows the dash (heng). */
    @Test
    public void filledShowsDotAndReportsEmptyShowsDash() {
        PasswordImageView digit = new PasswordImageView(RuntimeEnvironment.getApplication(), null);
        List<String> reported = new ArrayList<>();
        // Collects every text the view reports as entered.
        digit.setOnTextChangedListener(reported::add);

        digit.setTextContent("7");
        assertEquals(R.mipmap.yuan, shadowOf(digit.getDrawable()).getCreatedFromResId());
        digit.setTextContent("");
        assertEquals(R.mipmap.heng, shadowOf(digit.getDrawable()).getCreatedFromResId());
        // Null is handled like empty: the dash is shown and nothing is thrown.
        digit.setTextContent(null);
        assertEquals(R.mipmap.heng, shadowOf(digit.getDrawable()).getCreatedFromResId());
        // Only the filled digit is reported. Clearing with empty or null reports nothing.
        assertEquals(List.of("7"), reported);
    }
}
