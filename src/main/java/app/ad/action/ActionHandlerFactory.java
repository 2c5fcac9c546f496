/*
 * Chooses the AdActionHandler subclass for an ad item by exact match on its action type string:
 * "App" leads to the download handler, "Wechat_mini" and "Open" to their handlers, and one further
 * type to the detail-page handler. Any other type gives null, which callers must check, and an
 * item without an adAction throws.
 */
package app.ad.action;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

import app.ad.action.apk.AppDownloadHandler;
import app.ad.action.miniprogram.MiniProgramAction;
import app.ad.action.open.DeepLinkAction;
import app.ad.action.open.DetailPageAction;

public class ActionHandlerFactory {
    public static AdActionHandler create(SjmDspAdItemData itemData) {
        if ("App".equals(itemData.adAction.type)) {
            return new AppDownloadHandler(itemData);
        } else if ("".equals(itemData.adAction.type)) {
            return new DetailPageAction(itemData);
        } else if ("Wechat_mini".equals(itemData.adAction.type)) {
            return new MiniProgramAction(itemData);
        } else if ("Open".equals(itemData.adAction.type)) {
            return new DeepLinkAction(itemData);
        }
        return null;
    }

}
