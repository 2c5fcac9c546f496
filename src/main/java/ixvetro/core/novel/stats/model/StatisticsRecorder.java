package ixvetro.core.novel.stats.model;

/**
 * Where a web bridge's statistics events go.
 */
public interface StatisticsRecorder {
    void record(StatisticsEvent event);
}
