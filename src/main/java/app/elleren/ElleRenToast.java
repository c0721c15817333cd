/*
 * Shows a looping finger-guide animation as a custom-view toast and keeps it on screen by
 * re-posting itself on the main thread until it is dismissed or destroyed. show() starts the loop
 * and registers a receiver for system-dialog-close broadcasts; the home, recents, lock and assist
 * reasons route through dismissFromReceiver to dismiss(). dismiss() and destroy() both stop the
 * loop through flags checked at the top of showToast, unregister the receiver and cancel the
 * current toast. destroy() also drops the context, after which showToast and the receiver methods
 * do nothing.
 */
package app.elleren;

import app.remote.config.ui.GuideWindow;
import app.remote.config.ui.ScreenUtils;
import app.remote.config.util.RomUtils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.talrevo.base.R;

public class ElleRenToast implements GuideWindow {

    public Context context;
    public Toast toast;
    public CloseDialogReceiver receiver;

    public Handler handler;

    /**
     * Set by dismiss(); once true, any pending re-show callback returns without showing or posting
     * again.
     */
    public boolean dismissed;

    public boolean destroyed;

    public ElleRenToast(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void show() {
        showToast();
        registerReceiver();
    }

    @Override
    public void destroy() {
        // This must run before the context is cleared, because unregisterReceiver returns early on
        // a null context and the receiver would then stay registered.
        unregisterReceiver();
        destroyed = true;
        if (toast != null) {
            toast.cancel();
        }
        context = null;
    }

    public void dismiss() {
        dismissed = true;
        unregisterReceiver();
        if (toast != null) {
            toast.cancel();
        }
    }

    @SuppressLint("WrongConstant")
    public void showToast() {
        // This guard is the only thing that ends the loop: the callback posted below calls
        // showToast again, and no posted callback is ever removed from the handler.
        if (dismissed || destroyed || context == null) {
            return;
        }
        // Re-show every 2.8 seconds until dismissed or destroyed
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast();
            }
        }, 2800);
        // The previous toast is cancelled before it is replaced, and each tick builds a fresh
        // toast and inflates a fresh view rather than reusing the old ones.
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.yb_out_layout_toast_finger_guide, null);
        View lottieView = view.findViewById(R.id.lottie_finger_guide);
        ViewGroup.LayoutParams layoutParams = lottieView.getLayoutParams();
        // On a matched ROM running API 27 or 28, the guide is pinned top-right with the alternate
        // animation, and negative margins push it 65dp up and 15dp right past the toast's edge.
        // Otherwise it sits at the bottom, pushed 105dp down.
        if (RomUtils.isMatchedRom() && (Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1)) {
            ((LottieAnimationView) lottieView).setImageAssetsFolder("lottie/finger_rt/images");
            ((LottieAnimationView) lottieView).setAnimation("lottie/finger_rt/data.json");
            toast.setGravity(Gravity.TOP | Gravity.RIGHT, 0, 0);
            ((FrameLayout.LayoutParams) layoutParams).topMargin = -ScreenUtils.dp2px(65);
            ((FrameLayout.LayoutParams) layoutParams).rightMargin = -ScreenUtils.dp2px(15);
        } else {
            ((LottieAnimationView) lottieView).setImageAssetsFolder("lottie/finger_guide/images");
            ((LottieAnimationView) lottieView).setAnimation("lottie/finger_guide/data.json");
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            ((FrameLayout.LayoutParams) layoutParams).bottomMargin = -ScreenUtils.dp2px(105);
        }
        // The margins were changed on the existing params object, so a layout pass is requested
        // for them to take effect.
        lottieView.requestLayout();
        ((LottieAnimationView) lottieView).playAnimation();
        toast.setView(view);
        toast.show();
    }

    public final void registerReceiver() {
        if (context == null) {
            return;
        }
        // If registration fails, the error is only logged and the field stays set, so
        // unregisterReceiver will still try to remove it.
        receiver = new CloseDialogReceiver(this);
        IntentFilter closeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        try {
            context.registerReceiver(receiver, closeFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void unregisterReceiver() {
        if (context == null) {
            return;
        }
        if (receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The field is cleared even when unregistering threw, so a later dismiss or destroy
        // returns early instead of trying again.
        receiver = null;
    }

    public class CloseDialogReceiver extends BroadcastReceiver {

        public ElleRenToast owner;

        public CloseDialogReceiver(ElleRenToast elleRenToast) {
            owner = elleRenToast;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // The reason extra says what closed the system dialogs. Only the four listed
                // reasons dismiss the guide; a missing or other reason leaves it running.
                String reason = intent.getStringExtra("reason");
                if (TextUtils.isEmpty(reason)){
                    return;
                }
                switch (reason){
                    case "homekey":
                    case "recentapps":
                    case "lock":
                    case "assist":
                        dismissFromReceiver(owner);
                        break;
                    default:break;
                }
            }
        }
    }

    public static void dismissFromReceiver(ElleRenToast owner){
        owner.dismiss();
    }

}
