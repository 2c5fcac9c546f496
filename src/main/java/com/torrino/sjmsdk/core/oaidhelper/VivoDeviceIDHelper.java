/*
 * Queries one fixed provider URI whose path already names the id, with no projection or selection,
 * and reads the "value" column of the first row. A missing provider, an empty cursor or an
 * exception gives "".
 */
package com.torrino.sjmsdk.core.oaidhelper;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Asks the vendor's id content provider for the OAID.
 */
public class VivoDeviceIDHelper {
    private static final Uri OAID_URI = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");

    private final Context context;

    public VivoDeviceIDHelper(Context context) {
        this.context = context;
    }

    /** Returns the OAID, or "" when the provider is missing or holds none. */
    public String getOaid() {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(OAID_URI, null, null, null, null);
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
