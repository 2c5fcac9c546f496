package ixvetro.core.novel.platform.plugin;

/** A tracker that records nothing (the novel part's plugin default). */
public class NoopTracker {
}
