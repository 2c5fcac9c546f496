/*
 * Default handler for the URI codes minCode to maxCode. Every operation takes the matched code and
 * URI and answers as if no data exists: null cursors, URIs and file descriptors, and an empty
 * batch result. The hooks onInit, beforeOperation and onConfigurationChanged do nothing, so a
 * subclass overrides only what it serves.
 */
package sdk.core.binder.bridge.ipc.handler;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.util.ArrayList;

/**
 * Handler of the IPC provider for the codes minCode..maxCode: it answers the "_get_service_handler" call, and
 * holds no table, so queries, inserts and files find nothing.
 */
public class ProviderHandler {
    /**
     * An inclusive code range, 0 to 99 by default, of the same shape as the one
     * CodeRangeUriMatcher checks.
     */
    public int minCode = 0;
    public int maxCode = 99;
    public ContentProvider provider;

    public void onInit() {
    }

    public void beforeOperation(Uri uri, int kind) {
    }

    public boolean handlesCall(String method, String arg, Bundle extras) {
        // Only the method name decides. arg and extras are ignored, and any other name, or null,
        // gives false.
        return "_get_service_handler".equals(method);
    }

    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) {
        // A zero-length array rather than null, so callers can iterate the result without a check.
        return new ContentProviderResult[0];
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public Cursor query(int code, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    public Uri insert(int code, Uri uri, ContentValues values) {
        return null;
    }

    public ParcelFileDescriptor openFile(int code, Uri uri, String mode) {
        return null;
    }

    public AssetFileDescriptor openAssetFile(int code, Uri uri, String mode) {
        return null;
    }
}
