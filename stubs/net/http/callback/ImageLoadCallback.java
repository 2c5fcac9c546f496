// Stand-in for xUtils (renamed; no registry serves it): the common request callback.
package net.http.callback;

import sjm.xuitls.common.Callback;

public interface ImageLoadCallback<T> extends Callback.CommonCallback<T> {
}
