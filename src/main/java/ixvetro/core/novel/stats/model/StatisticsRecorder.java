/*
 * Receives the events a StatisticsEvent sends and names the source they are recorded under.
 */
package ixvetro.core.novel.stats.model;

/**
 * Where a web bridge's statistics events go.
 */
public interface StatisticsRecorder {
    void record(StatisticsEvent event);

    /** Where the page's calls come from (the name its events are recorded under). */
    String getReferrer();
}
