/*
 * Shows a days, hours, minutes and seconds countdown, styled from XML attributes, that counts down
 * once per second while the view is attached to a window. A Handler holding the view weakly drives
 * the loop: each message subtracts one from remainingTime, and refreshCountDown then splits that
 * value into units, writes them to the inflated TextViews and posts the next message one second
 * later. Attaching starts the loop, detaching cancels it, and setRemainingTime restarts it at once
 * while attached. When the value falls below zero, no further message is posted and the
 * TimeOutListener, if set, is called.
 */
package com.dormevo.clean.desciption.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.clean.desciption.R;

import java.lang.ref.WeakReference;

/**
 * 自定义倒计时控件
 */
public class CommonTearDownView extends LinearLayout {
    /**
     * Child views looked up in init from the inflated layout; every styling setter and
     * refreshCountDown write straight into them.
     */
    public TextView prefixView, suffixView, dayView, hourView, minuteView, secondView, dayLabel, hourLabel, minuteLabel;

    public int digitColor, labelColor;
    public float textSize;
    public String unitStyle;//用于区分文本单位符号
    public int backgroundResId;
    public long startTime, lastTime;
    public String defaultValue, prefixText, suffixText;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; while false, refreshCountDown
     * and setRemainingTime leave the display alone.
     */
    public boolean attached;
    public TimeOutListener timeOutListener;

    /**
     * Counted in seconds, since each message, posted every 1000 ms, subtracts one. Values of 0 and
     * above are displayed; below zero ends the countdown.
     */
    public long remainingTime = 0;//剩余时间
    /**
     * Built with the view, so it posts to the Looper of the thread that constructs the view.
     */
    public CountDownHandler countDownHandler = new CountDownHandler(this);


    public CommonTearDownView(Context context) {
        this(context, null);
    }

    public CommonTearDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTearDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        startTime = 0;
        lastTime = 0;
        attached = false;
        remainingTime = 0;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflates the layout as children of this LinearLayout; the findViewById calls below rely
        // on it.
        inflater.inflate(R.layout.common_timer_down_view, this);

        prefixView = findViewById(R.id.prefix);
        suffixView = findViewById(R.id.suffix);
        dayView = findViewById(R.id.day);
        hourView = findViewById(R.id.hour);
        minuteView = findViewById(R.id.minute);
        secondView = findViewById(R.id.second);
        dayLabel = findViewById(R.id.dayLabel);
        hourLabel = findViewById(R.id.hourLabel);
        minuteLabel = findViewById(R.id.minuteLabel);

        Resources.Theme theme = context.getTheme();

        // Unset color and background attributes come back as 0, which the setters treat as keeping
        // the layout's own value. An unset text size defaults to 12 pixels.
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.CommonTearDownView, defStyleAttr, 0);

        digitColor = a.getColor(R.styleable.CommonTearDownView_ctd_g_digitColor, 0);
        labelColor = a.getColor(R.styleable.CommonTearDownView_ctd_f_labelColor, 0);
        textSize = a.getDimension(R.styleable.CommonTearDownView_ctd_h_textSize, 12f);
        unitStyle = a.getString(R.styleable.CommonTearDownView_ctd_a_unitStyle);
        backgroundResId = a.getResourceId(R.styleable.CommonTearDownView_ctd_e_digitBackground, 0);
        defaultValue = a.getString(R.styleable.CommonTearDownView_ctd_b_defaultValue);
        prefixText = a.getString(R.styleable.CommonTearDownView_ctd_c_prefixText);
        suffixText = a.getString(R.styleable.CommonTearDownView_ctd_d_suffixText);
        a.recycle();
        updatePrefixSuffix();

        setDigitColor(digitColor);
        setLabelColor(labelColor);
        applyTextSize(textSize);
        setUnitStyle(unitStyle);
        setDigitBackground(backgroundResId);

        if (TextUtils.isEmpty(defaultValue)) {
            defaultValue = "0";
        }

    }

    public final void setUnitStyle(String unitStyle) {
        // Style "1" turns the day and hour labels into colons, while any other value, null
        // included, uses Chinese unit words. refreshCountDown sets minuteLabel to ":" on each
        // displayed tick in either case.
        if (TextUtils.equals("1", unitStyle)) {
            dayLabel.setText(":");
            hourLabel.setText(":");
        } else {
            dayLabel.setText("天");
            hourLabel.setText("时");
            minuteLabel.setText("分");
        }
    }

    /**
     * 应用字体大小到子控件
     */
    public final void applyTextSize(float textSize) {
        // getDimension already returned pixels, so the size is applied in PX units and not scaled
        // a second time.
        dayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        hourView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        minuteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        secondView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        dayLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        hourLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        minuteLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        prefixView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        suffixView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * 设置数字部分的颜色
     */
    public final void setDigitColor(int digitColor) {
        if (digitColor != 0) {
            dayView.setTextColor(digitColor);
            hourView.setTextColor(digitColor);
            minuteView.setTextColor(digitColor);
            secondView.setTextColor(digitColor);
        }
    }

    /**
     * 文字部分的颜色
     */
    public final void setLabelColor(int labelColor) {
        if (labelColor != 0) {
            dayLabel.setTextColor(labelColor);
            hourLabel.setTextColor(labelColor);
            minuteLabel.setTextColor(labelColor);
            prefixView.setTextColor(labelColor);
            suffixView.setTextColor(labelColor);
        }
    }

    /**
     * 数字部分的背景
     */
    public final void setDigitBackground(int digitBackgroundResId) {
        if (digitBackgroundResId != 0) {
            dayView.setBackgroundResource(digitBackgroundResId);
            hourView.setBackgroundResource(digitBackgroundResId);
            minuteView.setBackgroundResource(digitBackgroundResId);
            secondView.setBackgroundResource(digitBackgroundResId);

        }
    }

    public final void updatePrefixSuffix() {
        // Null or empty text hides that view with GONE, so it takes no space.
        prefixView.setVisibility(TextUtils.isEmpty(prefixText) ? GONE : VISIBLE);
        suffixView.setVisibility(TextUtils.isEmpty(suffixText) ? GONE : VISIBLE);

        prefixView.setText(prefixText);
        suffixView.setText(suffixText);
    }

    /**
     * 设置剩余时间
     */
    public void setRemainingTime(long remainingTime) {
        // The value is stored even while detached and is counted down once the loop starts on
        // attach.
        this.remainingTime = remainingTime;

        if (attached) {
            // Clearing queued messages first keeps a single chain. With zero delay, the next tick
            // runs as soon as the looper reaches it; that tick subtracts one before drawing, so
            // setting 5 first shows 4.
            countDownHandler.removeMessages(0);
            countDownHandler.sendEmptyMessageDelayed(0, 0);
        }
    }

    /**
     * 刷新倒计时
     */
    public void refreshCountDown() {
        if (attached) {
            final long time = remainingTime;
            if (time > -1) {
                // Example: 90061 gives 1 day; 90061/3600 = 25, minus 24 = 1 hour; 1501 - 1440 - 60
                // = 1 minute; and 90061 - 86400 - 3600 - 60 = 1 second. It is shown as 1, 01, 01,
                // 01.
                long remainingDays = time / 86400;
                long remainingTimeHour = time / 3600 - (remainingDays * 24);
                long remainingTimeMiute = time / 60 - (remainingDays * 24 * 60) - (remainingTimeHour * 60);
                long remainingTimeSeccond = time - (remainingDays * 24 * 60 * 60) - (remainingTimeHour * 60 * 60) - (remainingTimeMiute * 60);

                if (remainingDays == 0) {
                    dayView.setVisibility(GONE);
                    dayLabel.setVisibility(GONE);
                } else {
                    if (String.valueOf(remainingDays).length() == 1) {
                        dayView.setText(String.valueOf(remainingDays));
                    } else {
                        dayView.setText(String.valueOf(remainingDays));
                    }
                }

                // Single-digit values get a leading zero, so 5 shows as 05; both day branches
                // write the bare number.
                if (String.valueOf(remainingTimeHour).length() == 1) {
                    hourView.setText("0" + remainingTimeHour);
                } else {
                    hourView.setText(String.valueOf(remainingTimeHour));
                }

                if (String.valueOf(remainingTimeMiute).length() == 1) {
                    minuteView.setText("0" + remainingTimeMiute);
                } else {
                    minuteView.setText(String.valueOf(remainingTimeMiute));
                }
                if (String.valueOf(remainingTimeSeccond).length() == 1) {
                    secondView.setText("0" + remainingTimeSeccond);
                } else {
                    secondView.setText(String.valueOf(remainingTimeSeccond));
                }
                if (!minuteLabel.getText().toString().trim().equals(":")) {
                    minuteLabel.setText(":");
                }
                // Posts the next tick only on this branch, so the refresh that shows 0 still posts
                // one more message, and that message takes the value to -1.
                countDownHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                // Reached once the count is below zero. No message is posted here, so the loop
                // stops after this call.
                if (timeOutListener != null) {
                    timeOutListener.onTimeOut();
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Clearing first keeps repeated attaches from running two chains. The first tick comes a
        // second later, after attached has been set to true.
        countDownHandler.removeMessages(0);
        countDownHandler.sendEmptyMessageDelayed(0, 1000);
        attached = true;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the loop while off screen; remainingTime keeps its value and does not go down
        // while detached.
        countDownHandler.removeMessages(0);
        attached = false;
        super.onDetachedFromWindow();
    }

    public void setTimeOutListener(TimeOutListener listener) {
        timeOutListener = listener;
    }

    /**
     * 停止倒计时
     */
    public void stopCountDown() {
        // Clears the queue only when a tick is pending. attached is left unchanged, so a later
        // setRemainingTime restarts the loop.
        if (countDownHandler != null && countDownHandler.hasMessages(0)) {
            countDownHandler.removeMessages(0);
            countDownHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Static, and holding the view through a WeakReference, so queued messages do not keep the
     * view alive; if the view has been collected, the message is simply dropped.
     */
    public static class CountDownHandler extends Handler {
        public WeakReference<CommonTearDownView> viewRef;

        public CountDownHandler(CommonTearDownView v) {
            viewRef = new WeakReference<CommonTearDownView>(v);
        }

        @Override
        public void handleMessage(Message msg) {
            CommonTearDownView view = viewRef.get();
            if (view != null) {
                // Drops any other queued tick, so each message leaves at most the one successor
                // posted by refreshCountDown.
                removeMessages(0);
                view.tick();
                view.refreshCountDown();
            }
        }
    }

    /**
     * 剩余时间减一
     */
    public final void tick() {
        remainingTime--;
    }


    public interface TimeOutListener {
        void onTimeOut();
    }
}
