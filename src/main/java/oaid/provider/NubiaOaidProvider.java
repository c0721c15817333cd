/*
 * Queries a content provider URI for the OAID and returns the "device_ids_grndid" value from its
 * first row. It returns null when the context is null, the query returns no cursor, or the cursor
 * has no rows.
 */
package oaid.provider;

import app.id.source.IdProvider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class NubiaOaidProvider implements IdProvider {
  @Override public String loadId(Context context) {
    if (context == null) {
      return null;
    }
    Uri uri = Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid");
    String oaid = null;
    Cursor cursor = context.getContentResolver()
        .query(uri, null, null, null, null);
    if (cursor != null) {
      // Only the first row is read, and the cursor is closed whether or not a row existed.
      if (cursor.moveToNext()) {
        oaid = cursor.getString(cursor.getColumnIndex("device_ids_grndid"));
      }
      cursor.close();
    }
    return oaid;
  }
}
