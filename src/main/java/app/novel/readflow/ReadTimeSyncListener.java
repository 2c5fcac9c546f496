/*
 * Handles the reply of a read-time sync for one ReaderConfig. A success stores the reply and marks
 * that a record exists. Both outcomes end in resetReadFlowState.
 */
package app.novel.readflow;

import ixvetro.client.core.reader.request.net.BaseRequest;

/** The answer of a read-time sync: a reply is kept as the read-time data; either way the next sync may be sent. */
public class ReadTimeSyncListener implements BaseRequest.Callback {
    public final ReaderConfig config;

    public ReadTimeSyncListener(ReaderConfig config) {
        this.config = config;
    }

    @Override
    public void onSuccess(Object result) {
        ReadTimeData data = (ReadTimeData) result;
        ReaderConfig.setReadTimeData(config, data);
        config.hasReadTimeRecord = true;
        // A null or empty lastUpdateTime leaves the stored one unchanged.
        if (data.lastUpdateTime != null && !data.lastUpdateTime.isEmpty()) {
            ReaderConfig.setLastUpdateTime(config, data.lastUpdateTime);
        }
        // Runs only after the reply is stored, so code reacting to the reset sees the new data.
        config.resetReadFlowState();
    }

    @Override
    public void onFail() {
        config.resetReadFlowState();
    }
}
