package app.widget;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.talrevo.base.ybase.YBastApp;
import com.talrevo.base.yuts.YMmkvUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Widget helpers of the maker's SDK.
 */
public final class WidgetHelper {
    /**
     * Stands behind encoded default values, which are blanked in this code: no value is decoded,
     * the text comes back as given.
     */
    public static String decode(String encoded) {
        return encoded;
    }

    /** Action of the broadcast that tells the app its widget was pinned. */
    public static String getCreateWgAction() {
        // The package-name prefix gives each app using this code its own action.
        return YBastApp.appContext.getPackageName() + ".action.CREATE_WG";
    }

    /**
     * The int list stored as JSON text under mmkvKey, or, with no key, the list in defaultText.
     * Empty or missing text gives an empty list.
     */
    public static List<Integer> loadIntList(String mmkvKey, String defaultText) {
        // With a key, the stored text is used even when it is empty, and defaultText is ignored.
        // Example: "[3,5]" gives [3, 5].
        String text = mmkvKey != null ? YMmkvUtils.getString(mmkvKey) : defaultText;
        Integer[] values = text == null || text.isEmpty() ? null : new Gson().fromJson(text, Integer[].class);
        List<Integer> list = new ArrayList<>();
        if (values != null) {
            for (Integer v : values) {
                list.add(v);
            }
        }
        return list;
    }

    public static boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(YBastApp.appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the SDK's marker file (its name is an encoded constant) is on external storage. */
    public static boolean isStorageFileExists() {
        String name = decode("");
        // An empty name would point at the storage root itself, which exists; this check keeps
        // that from reading as found.
        return !name.isEmpty() && new File(Environment.getExternalStorageDirectory(), name).exists();
    }
}
