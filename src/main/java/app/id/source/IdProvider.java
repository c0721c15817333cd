/*
 * Supplies an identifier for a given context; IdManager calls it off the main thread.
 */
package app.id.source;

import android.content.Context;

/**
 * 提供id
 */
public interface IdProvider {
    String loadId(Context callContext);
}
