package ixvetro.core.novel.module.ad.inner.model;

/** How many download ads a banner may append. */
public class DownloadAppendConfig {
}
