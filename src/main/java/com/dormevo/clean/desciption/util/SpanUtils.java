package com.dormevo.clean.desciption.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Builds styled text for one TextView: each set* call styles the text appended last, and
 * create() puts the whole text on the view.
 */
public final class SpanUtils {

    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int start;

    private SpanUtils(TextView textView) {
        this.textView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils append(CharSequence text) {
        // Marks where the new text begins; set* calls cover from here to the end.
        start = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        return setSpan(new ForegroundColorSpan(color));
    }

    /** The view gets a LinkMovementMethod, without which the span would not take taps. */
    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return setSpan(clickSpan);
    }

    public SpannableStringBuilder create() {
        textView.setText(builder);
        return builder;
    }

    private SpanUtils setSpan(Object span) {
        // EXCLUSIVE_EXCLUSIVE keeps text appended later from taking on this span. Several set*
        // calls after one append stack on the same range.
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
