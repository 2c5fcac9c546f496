package ixvetro.core.novel.stats.model;

/**
 * The settings a web page's bridges are made with (handed to them when the page's web view is prepared).
 */
public class WebConfig {
}
