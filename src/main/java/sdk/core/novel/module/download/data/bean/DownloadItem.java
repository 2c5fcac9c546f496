/*
 * Every row, group or chapter, starts as STATUS_NO_CHECK until something sets status.
 */
package sdk.core.novel.module.download.data.bean;

import ixvetro.framework.core.widget.download.list.status.CheckStatus;

/** A row of the chapter download list: a group of chapters or a chapter, with its check state. */
public abstract class DownloadItem {
    public CheckStatus status = CheckStatus.STATUS_NO_CHECK;
}
