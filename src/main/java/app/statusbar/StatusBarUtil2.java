/*
 * Sets status bar color and icon tint through whichever hook the running system offers, found by
 * reflection. The static block looks up two Activity methods, a LayoutParams color field and the
 * light-status-bar flag once; anything absent stays null or zero and its branch is skipped.
 * setStatusBarColor prefers the Activity int method; otherwise it picks the icon tint from the
 * color's luminance and then writes the color field. Tint falls back from the Activity boolean
 * method to vendor LayoutParams flags below Android 6.0, or to the system UI flag from 6.0.
 */
package app.statusbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 状态栏工具类
 */
public class StatusBarUtil2 {

    /**
     * 默认状态栏颜色值
     */
    private static final int COLOR_DEFAULT = Color.TRANSPARENT;

    /**
     * {@link WindowManager.LayoutParams} 中的 statusBarColor 字段
     */
    public static Field statusBarColorField = null;

    /**
     * Null unless Activity exposes a public setStatusBarDarkIcon taking an int or a boolean
     * respectively.
     */
    public static Method darkIconBoolMethod = null;
    public static Method darkIconIntMethod = null;

    /**
     * Light statusBar
     * {@link View#SYSTEM_UI_FLAG_LIGHT_STATUS_BAR}
     */
    public static int lightStatusBarFlag;

    static {
        // Each lookup has its own try, so one missing member doesn't block the rest; if the flag
        // field is missing, lightStatusBarFlag stays 0 and setSystemUiFlag then changes nothing.
        try {
            darkIconIntMethod = Activity.class.getMethod("setStatusBarDarkIcon", int.class);
        } catch (NoSuchMethodException ignored) {
        }
        try {
            darkIconBoolMethod = Activity.class.getMethod("setStatusBarDarkIcon", boolean.class);
        } catch (NoSuchMethodException ignored) {
        }
        try {
            statusBarColorField = WindowManager.LayoutParams.class
                .getField("statusBarColor");
        } catch (NoSuchFieldException ignored) {
        }
        try {
            lightStatusBarFlag = View.class.getField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR")
                .getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }

    }

    /**
     * On Android 6.0 and above the light-status-bar flag is set whatever the color is; exceptions
     * are printed and swallowed.
     */
    public static void applyStatusBarColor(Window window, int color) {
        try {
            setStatusBarColorField(window, color);
            //android 6.0
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                setSystemUiFlag(window.getDecorView(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The weights sum to 128, so the shift by 7 divides by 128 and luminance spans 0 to 255; alpha
     * is masked off. With percent 50, pure blue gives 15*255>>7 = 29 and is dark, while pure red
     * gives 38*255>>7 = 75 and is not.
     */
    public static boolean isColorDark(int colorHex, int percent) {
        int blueWeight = 15;
        int redWeight = 38;
        int greenWeight = 75;
        int red = (colorHex & 0x00FF0000) >> 16;
        int green = (colorHex & 0x0000FF00) >> 8;
        int blue = colorHex & 0x000000FF;
        int luminance = (redWeight * red + greenWeight * green + blueWeight * blue) >> 7;
        return luminance < percent;
    }

    /**
     * Same luminance as isColorDark; white gives 255.
     */
    public static int getColorLuminance(int color) {
        return (38 * ((color & 0xff0000) >> 16) + 75 * ((color & 0xff00) >> 8) + 15 * (color & 0x000000ff)) >> 7;
    }

    /**
     * Reads the static int named key from the hidden layout params class and calls the window's
     * setExtraFlags(flags, mask): true passes the flag as both arguments to set it, false passes 0
     * with the mask to clear it. Any failure, such as a missing class, is ignored.
     */
    @SuppressLint("PrivateApi")
    public static void setMiuiFlag(Window window, String key, boolean value) {
        if (window == null) {
            return;
        }
        Class<? extends Window> clazz = window.getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField(key).getInt(layoutParams);
            Method setExtraFlagsMethod = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (value) {
                setExtraFlagsMethod.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                setExtraFlagsMethod.invoke(window, 0, darkModeFlag);
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Sets or clears the bit read from field key in a second declared flags field of the same
     * params object. Returns true only on a change: flags 0b0100, bit 0b0001 and value true give
     * 0b0101 and true; repeating the call gives false. Any throwable is printed and yields false.
     */
    public static boolean setMeizuFlag(WindowManager.LayoutParams winparams, String key, boolean value) {
        boolean result = false;
        try {
            Class<?> classWindowManagerLayoutParams = winparams.getClass();
            Field field = classWindowManagerLayoutParams.getDeclaredField(key);
            field.setAccessible(true);
            int bit = field.getInt(winparams);
            field = classWindowManagerLayoutParams.getDeclaredField("meizuFlags");
            field.setAccessible(true);
            int oldFlags = field.getInt(winparams);
            int newFlags;
            if (value) {
                newFlags = oldFlags | bit;
            } else {
                newFlags = oldFlags & ~bit;
            }
            if (oldFlags != newFlags) {
                field.setInt(winparams, newFlags);
                result = true;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Without the Activity boolean method, device flags are applied only when fitted is true;
     * otherwise nothing changes.
     */
    public static void setDarkIconForActivity(Activity activity, boolean dark, boolean fitted) {
        if (darkIconBoolMethod != null) {
            try {
                darkIconBoolMethod.invoke(activity, dark);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            if (fitted) {
                setDarkIconByDevice(activity.getWindow(), dark);
            }
        }

    }

    /**
     * From Android 6.0 the color field is reset to transparent, so setStatusBarColor's later
     * applyStatusBarColor call is what leaves the requested color in place.
     */
    public static void setDarkIconByDevice(final Window window, boolean dark) {
        // android 6.0
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setMeizuFlag(window.getAttributes(), "MEIZU_FLAG_DARK_STATUS_BAR_ICON", dark);
        } else {
            setSystemUiFlag(window.getDecorView(), dark);
            setStatusBarColorField(window, COLOR_DEFAULT);
        }
    }

    /**
     * No-op without the field; the attributes are written back only when the stored color differs.
     */
    public static void setStatusBarColorField(Window window, int color) {
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (statusBarColorField != null) {
            try {
                if (statusBarColorField.getInt(attrs) != color) {
                    statusBarColorField.set(attrs, color);
                    window.setAttributes(attrs);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The int method, when present, does everything and returns. Otherwise a luminance under 50
     * means dark: 0x202020 gives 32, so dark icons are requested.
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (darkIconIntMethod != null) {
            try {
                darkIconIntMethod.invoke(activity, statusColor);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return;
        }

        boolean dark = isColorDark(statusColor, 50);
        if (statusBarColorField != null) {
            setDarkIconForActivity(activity, dark, dark);
            applyStatusBarColor(activity.getWindow(), statusColor);
        } else {
            setStatusBarDarkIcon(activity, dark);
        }
    }

    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        setDarkIconForActivity(activity, dark, true);
    }

    /**
     * 设置或清除视图的浅色状态栏系统 flag
     */
    public static void setSystemUiFlag(View view, boolean darkIcon) {
        int systemUi = view.getSystemUiVisibility();
        if (darkIcon) {
            systemUi |= lightStatusBarFlag;
        } else {
            systemUi &= (~lightStatusBarFlag);
        }
        if (systemUi == view.getSystemUiVisibility()) {
            return;
        }
        view.setSystemUiVisibility(systemUi);
    }
}
