package app.update.util;

import android.content.Intent;

/**
 * Result of an activity started through {@link ActivityResultHelper}.
 */
public interface ActivityResultListener {
    /**
     * resultCode comes from the started activity; data may be null.
     */
    void onActivityResult(int resultCode, Intent data);
}
