/*
 * Copies two numbers out of a StrategyResponse once, the strategy type and the concurrency, for
 * reporting.
 */
package com.velrilio.sdk.config;

/**
 * How a waterfall loads, as the data points report it: the load model (the strategy type) and how
 * many ads load at once.
 */
public class LoadConfig {
    public final int loadModel;
    public final int concurrentCount;

    public LoadConfig(StrategyResponse response) {
        // A null response gives 0 for both.
        loadModel = response == null ? 0 : response.loadStrategyType;
        concurrentCount = response == null ? 0 : response.loadConcurrency;
    }
}
