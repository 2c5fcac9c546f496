package app.novel.sdk.data.response;

import reader.core.module.ad.model.app.detail.NovelDetailInfo;

/**
 * One item of a block: the app detail it carries and the error message that goes with it.
 */
public class ResponseItem {
    public NovelDetailInfo detailInfo;
    public String message;
    public String defaultMessage;
}
