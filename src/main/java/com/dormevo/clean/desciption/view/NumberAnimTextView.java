/*
 * Shows a number counting from a start value to an end value, both given as decimal strings, with
 * a prefix and postfix around it. setNumberRange stores the range and calls startAnimation. When
 * animation is off, startAnimation writes the final value at once. Otherwise it runs a
 * ValueAnimator over BigDecimal values through DecimalEvaluator, and formatNumber formats each
 * frame. When the animator ends, the final value is written and the optional end listener is
 * called. Prefix, postfix, duration and enableAnim must be set before setNumberRange to affect
 * that run.
 */
package com.dormevo.clean.desciption.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

@SuppressLint("AppCompatCustomView")
public class NumberAnimTextView extends TextView {

    public String startNumber = "0";
    /**
     * Stays null until a range is set. startAnimation parses it with new BigDecimal, which throws
     * on null or non-numeric text.
     */
    public String endNumber;
    //为true时按整数格式显示
    public boolean integerFormat;
    //动画持续时长
    public long duration = 3000;
    //前缀
    public String prefix = "";
    //后缀
    public String postfix = "";
    //是否开启动画，默认为true
    public boolean enableAnim = true;

    public ValueAnimator animator;

    public OnEndListener endListener;


    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnEndListener{
        void onEndListener();
    }


    /**
     * 设置数值范围
     */
    public void setNumberRange(String startNumber, String endNumber) {
        this.startNumber = startNumber;
        this.endNumber = endNumber;
        startAnimation();
    }

    public final void startAnimation() {
        if (!enableAnim) {
            setText(prefix + formatNumber(new BigDecimal(endNumber)) + postfix);
            return;
        }

        // Each call builds a fresh animator over the parsed start and end values and keeps it in
        // the field.
        animator = ValueAnimator.ofObject(new DecimalEvaluator(), new BigDecimal(startNumber), new BigDecimal(endNumber));
        animator.setDuration(duration);
        // Eases in and out, so the digits change slowly at both ends of the run.
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BigDecimal animatedValue = (BigDecimal) animation.getAnimatedValue();
                setText(prefix + formatValue(NumberAnimTextView.this,animatedValue) + postfix);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The final text is formatted like the frames, e.g. "1234" ends as "1,234".
                setText(prefix + formatNumber(new BigDecimal(endNumber)) + postfix);
                if (endListener!=null){
                    endListener.onEndListener();
                }
            }
        });
        animator.start();
    }

    /**
     * With integerFormat the pattern is "#,###", which groups digits and shows no fraction.
     * Otherwise the fraction length comes from whichever string splits into more parts at the dot,
     * with a tie going to endNumber, and it is capped at two digits. For example, start "0" and
     * end "12.345" give "#,##0.00", so 1234.5 prints as "1,234.50".
     */
    public final String formatNumber(BigDecimal decimal) {
        StringBuilder builder = new StringBuilder();
        if (integerFormat) {
            builder.append("#,###");
        } else {
            // split takes a regex, so the dot is escaped to match it literally.
            String[] s1 = startNumber.split("\\.");
            String[] s2 = endNumber.split("\\.");
            String[] ss;

            if (s1.length > s2.length) {
                ss = s1;
            } else {
                ss = s2;
            }
            int decimalLen = 0;
            if (ss.length > 1 && ss[1] != null) {
                decimalLen = ss[1].length();
            }

            builder.append("#,##0");
            if (decimalLen > 0) {
                builder.append(".");
                // Only the first two fraction digits add a zero, so three or more decimals still
                // show two.
                for (int i = 0; i < decimalLen; i++) {
                    if (i < 2) {
                        builder.append("0");
                    }
                }
            }
        }

        // DecimalFormat rounds half-even by default. Its grouping and decimal symbols follow the
        // default locale.
        return new DecimalFormat(builder.toString()).format(decimal);
    }

    public static String formatValue(NumberAnimTextView animTextView,BigDecimal animatedValue){
        return animTextView.formatNumber(animatedValue);
    }

    public static String getPrefix(NumberAnimTextView animTextView){
        return animTextView.prefix;
    }

    public static String getPostfix(NumberAnimTextView animTextView){
        return animTextView.postfix;
    }

    public static String getEndNumber(NumberAnimTextView animTextView) {
        return animTextView.endNumber;
    }

    public static NumberAnimTextView.OnEndListener getEndListener(NumberAnimTextView numberAnimTextView) {
        return numberAnimTextView.endListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // cancel on a running ValueAnimator also delivers onAnimationEnd, so the final text is
        // written and the end listener still fires.
        if (animator != null)
            animator.cancel();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEnableAnim(boolean enableAnim) {
        this.enableAnim = enableAnim;
    }

    public void setNumberString(String endNumber) {
        // Always counts up from zero.
        setNumberRange("0", endNumber);
    }

    public void setOnEndLisenter(OnEndListener endLisenter){
        this.endListener = endLisenter;
    }

    public void setPostfixString(String postfix) {
        this.postfix = postfix;
    }

    public void setPrefixString(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Interpolates linearly as start + (end - start) * fraction. For example, going from 0 to 200
     * at fraction 0.25 gives 50. new BigDecimal(float) keeps the exact binary value of the
     * fraction, and formatNumber later rounds away the long tail.
     */
    public static class DecimalEvaluator implements TypeEvaluator {

        public DecimalEvaluator() {
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            BigDecimal startDecimal = (BigDecimal) startValue;
            BigDecimal endDecimal = (BigDecimal) endValue;
            BigDecimal result = endDecimal.subtract(startDecimal);
            return result.multiply(new BigDecimal(fraction)).add(startDecimal);
        }
    }
}
