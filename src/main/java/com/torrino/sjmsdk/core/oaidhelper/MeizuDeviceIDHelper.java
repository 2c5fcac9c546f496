/*
 * Queries the vendor content provider and reads the "value" column of the first row. A null
 * cursor, an empty result or any exception gives "".
 */
package com.torrino.sjmsdk.core.oaidhelper;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Asks the vendor's open id content provider for the OAID.
 */
public class MeizuDeviceIDHelper {
    private static final Uri OPEN_ID_URI = Uri.parse("content://com.meizu.flyme.openidsdk/");

    private final Context context;

    public MeizuDeviceIDHelper(Context context) {
        this.context = context;
    }

    /** Returns the OAID, or "" when the provider is missing or holds none. */
    public String getOaid() {
        Cursor cursor = null;
        try {
            // The id name travels as the only selection argument; projection, selection and sort
            // order are null.
            cursor = context.getContentResolver()
                    .query(OPEN_ID_URI, null, null, new String[]{"oaid"}, null);
            if (cursor != null && cursor.moveToFirst()) {
                String oaid = cursor.getString(cursor.getColumnIndex("value"));
                return oaid == null ? "" : oaid;
            }
        } catch (Throwable ignored) {
        } finally {
            if (cursor != null) {
                // Closed on every path, including the return inside the try.
                cursor.close();
            }
        }
        return "";
    }
}
