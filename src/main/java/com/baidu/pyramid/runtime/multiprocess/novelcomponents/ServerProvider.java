/*
 * Routes each request this ContentProvider receives to a ProviderHandler, chosen by the code
 * uriMatcher returns for its URI. Handlers come from createHandlers and are kept in a list sorted
 * by disjoint [minCode, maxCode] ranges, so findHandler can binary search it. The request methods
 * and attachInfo first call ensureInitialized, which builds the authority, matcher and list once
 * under lock. Most forwarded requests first call the handler's beforeOperation with the URI and a
 * fixed number for that entry point.
 */
package com.baidu.pyramid.runtime.multiprocess.novelcomponents;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.pm.ProviderInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import runtime.app.novel.util.AppRuntime;

import sdk.core.binder.bridge.ipc.handler.ProviderHandler;
import sdk.core.binder.bridge.ipc.matcher.CodeRangeUriMatcher;

public class ServerProvider extends ContentProvider {
    public ArrayList<ProviderHandler> handlers;
    public String authority;
    public CodeRangeUriMatcher uriMatcher;
    /**
     * Volatile, so the unlocked check in initHandlers sees a write made under the lock by another
     * thread.
     */
    public volatile boolean initialized = false; // 标示当前是否初始化完了
    public final Object lock = new Object(); // 初始化用的锁

    /**
     * For example, package "com.example.app" gives "com.example.app.provider.ipc.server". Without
     * AppRuntime.appContext the result is empty, not null.
     */
    public static String buildAuthority() {
        if (AppRuntime.appContext == null) {
            return "";
        } else {
            return AppRuntime.appContext.getPackageName() + ".provider.ipc.server";
        }
    }

    public final void initHandlers() {
        if (initialized) {
            return;
        }
        synchronized (lock) {
            if (initialized) {
                return;
            }
            // Set before building. A call back into ensureInitialized from createHandlers or
            // onInit on the same thread re-enters the lock and returns at once instead of
            // recursing.
            initialized = true;
            authority = resolveAuthority();
            // The default resolveAuthority never returns null, so this throws only when a subclass
            // override returns null.
            if (authority == null) {
                throw new IllegalStateException();
            }
            uriMatcher = new CodeRangeUriMatcher(-1);
            handlers = new ArrayList<ProviderHandler>();
            List<ProviderHandler> createdHandlers = createHandlers();
            if (createdHandlers != null) {
                for (ProviderHandler handler : createdHandlers) {
                    addHandler(handler);
                    // 添加uri
                    uriMatcher.minCode = handler.minCode;
                    uriMatcher.maxCode = handler.maxCode;
                    uriMatcher.addURI(authority, "ipc_manager/method/get_service_handler", 1);
                }
            }
            // onInit runs only after every handler has been inserted, in ascending range order.
            for (ProviderHandler handler : handlers) {
                handler.onInit();
            }
        }
    }

    public final void ensureInitialized() {
        initHandlers();
    }

    /**
     * Relies on the sorted, disjoint order that addHandler keeps. With ranges [0,9], [10,19],
     * [20,29] and code 25, mid 1 holds [10,19], so 25 > 19 moves l to 2, and mid 2 matches. A code
     * outside every range returns null.
     */
    public final ProviderHandler findHandler(int code) {
        ProviderHandler handler;
        int size = handlers.size();
        int l = 0, h = size - 1;
        // 二分查找
        while (l <= h) {
            int mid = (l + h) / 2;
            handler = handlers.get(mid);
            if (code >= handler.minCode && code <= handler.maxCode) {
                return handler;
            } else if (code < handler.minCode) {
                h = mid - 1;
            } else {
                l = mid + 1;
            }
        }
        return null;
    }

    public final void addHandler(ProviderHandler handler) {
        // A single-code range, where minCode equals maxCode, is allowed.
        if (handler.minCode > handler.maxCode) {
            throw new IllegalArgumentException();
        }
        // index ends one past the last handler lying wholly below the new range, so only the
        // handler at index can overlap it. Adding [10,19] to [0,9], [20,29] gives index 1, and 19
        // < 20 lets it go in. Adding [5,12] leaves index 0, and 12 >= 0 throws.
        int index = 0;
        int size = handlers.size();
        for (int i = 0; i < size; i++) {
            ProviderHandler cur = handlers.get(i);
            if (handler.minCode > cur.maxCode) {
                index = i + 1;
            }
        }
        // 检查与插入位置上的 handler 是否有交集
        if (index < size) {
            ProviderHandler next = handlers.get(index);
            if (handler.maxCode >= next.minCode) {
                throw new IllegalArgumentException();
            }
        }
        handlers.add(index, handler);
    }

    /**
     * 子类可以重写这个方法
     *
     * @return 创建的 handler 列表
     */
    public List<ProviderHandler> createHandlers() {
        resolveAuthority();
        List<ProviderHandler> attachedHandlers = new ArrayList<ProviderHandler>();
        attachedHandlers.add(0, new ProviderHandler());
        return attachedHandlers;
    }

    /**
     * * 子类可以重写这个方法, 修改这个ContentProvider的稳定身份标识符
     *
     * @return uri的供应商字段
     */
    public String resolveAuthority() {
        return buildAuthority();
    }

    @Override
    public boolean onCreate() {
        // Returns without initializing, because attachInfo has already built the handlers before
        // the framework calls onCreate.
        return true;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        ensureInitialized();

        ContentProviderResult[] results = null;
        if (operations != null) {
            // Groups operations per handler in a HashMap, so the groups run in no set order rather
            // than the order given. Operations with no URI or no matching handler are dropped.
            HashMap<ProviderHandler, ArrayList<ContentProviderOperation>> hh =
                    new HashMap<ProviderHandler, ArrayList<ContentProviderOperation>>();
            for (ContentProviderOperation operation : operations) {
                Uri uri = operation.getUri();
                if (uri == null) {
                    continue;
                }
                ProviderHandler handler = findHandler(uriMatcher.match(uri));
                if (handler == null) {
                    continue;
                }
                handler.beforeOperation(uri, 0);
                ArrayList<ContentProviderOperation> cur = hh.get(handler);
                if (cur == null) {
                    cur = new ArrayList<ContentProviderOperation>();
                    hh.put(handler, cur);
                }
                cur.add(operation);
            }
            ArrayList<ContentProviderResult> resultList = new ArrayList<ContentProviderResult>();
            for (Map.Entry<ProviderHandler, ArrayList<ContentProviderOperation>> entry : hh.entrySet()) {
                ContentProviderResult[] r2 = entry.getKey().applyBatch(entry.getValue());
                for (ContentProviderResult subResult : r2) {
                    resultList.add(subResult);
                }
            }
            // If no handler returned a result, the whole original list goes to the default
            // ContentProvider applyBatch, which applies each operation through this provider's own
            // methods.
            if (resultList.size() > 0) {
                results = new ContentProviderResult[resultList.size()];
                resultList.toArray(results);
            } else {
                results = super.applyBatch(operations);
            }
        }
        // A null operations list returns null.
        return results;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        ensureInitialized();
        ProviderHandler h0 = null;
        // The first handler in range order whose handlesCall accepts the call is chosen. Only
        // "_get_service_handler" yields a Bundle, and any other method returns null.
        for (ProviderHandler h : handlers) {
            if (h.handlesCall(method, arg, extras)) {
                h0 = h;
                break;
            }
        }

        if (h0 != null) {
            h0.beforeOperation(null, 3);
            if ("_get_service_handler".equals(method)) {
                return AppRuntime.buildServiceHandlerBundle();
            }
        }
        return null;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        ensureInitialized();
        for (ProviderHandler h : handlers) {
            // A handler that already has a provider keeps it. Only unbound handlers point back to
            // this instance.
            if (h.provider == null) {
                h.provider = this;
            }
        }
        super.attachInfo(context, info);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ensureInitialized();
        // The framework's handling runs first, then each handler sees the change in range order.
        super.onConfigurationChanged(newConfig);
        for (ProviderHandler h : handlers) {
            h.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ensureInitialized();
        int code = uriMatcher.match(uri);
        ProviderHandler handler = findHandler(code);
        if (handler == null) {
            // An unmatched URI throws instead of returning a null cursor, and the same holds for
            // the other single-URI methods below.
            throw new IllegalArgumentException();
        }
        handler.beforeOperation(uri, 0);
        return handler.query(code, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(final Uri uri) {
        ensureInitialized();
        ProviderHandler handler = findHandler(uriMatcher.match(uri));
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        handler.beforeOperation(uri, 4);
        // The handler is only notified, and the MIME type returned is always null.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ensureInitialized();
        int code = uriMatcher.match(uri);
        ProviderHandler handler = findHandler(code);
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        handler.beforeOperation(uri, 1);
        // Whatever handler.insert returns is not used, so insert returns null.
        handler.insert(code, uri, values);
        return null;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        ensureInitialized();
        int code = uriMatcher.match(uri);
        ProviderHandler handler = findHandler(code);
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        handler.beforeOperation(uri, 6);
        // Notifies the handler once, then inserts each value separately under the same code. The
        // count returned is the array length.
        for (ContentValues value : values) {
            handler.insert(code, uri, value);
        }
        return values.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        ensureInitialized();
        ProviderHandler handler = findHandler(uriMatcher.match(uri));
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        handler.beforeOperation(uri, 5);
        // Only the hook runs, and zero rows are reported.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ensureInitialized();
        ProviderHandler handler = findHandler(uriMatcher.match(uri));
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        handler.beforeOperation(uri, 2);
        // As with delete, only the hook runs and zero rows are reported.
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        ensureInitialized();
        int code = uriMatcher.match(uri);
        ProviderHandler handler = findHandler(code);
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        // Unlike openAssetFile, no beforeOperation call precedes the handler call.
        return handler.openFile(code, uri, mode);
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
        ensureInitialized();
        int code = uriMatcher.match(uri);
        ProviderHandler handler = findHandler(code);
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        handler.beforeOperation(uri, 7);
        return handler.openAssetFile(code, uri, mode);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder,
            CancellationSignal cancellationSignal) {
        ensureInitialized();
        int code = uriMatcher.match(uri);
        ProviderHandler handler = findHandler(code);
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        handler.beforeOperation(uri, 0);
        // Same path as the five-argument query. The cancellation signal is not handed to the
        // handler.
        return handler.query(code, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode, CancellationSignal signal) {
        ensureInitialized();
        int code = uriMatcher.match(uri);
        ProviderHandler handler = findHandler(code);
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        handler.beforeOperation(uri, 7);
        // Same as the two-argument openAssetFile, and the signal is not passed on.
        return handler.openAssetFile(code, uri, mode);
    }
}
