package app.novel.readflow;

import ixvetro.client.core.reader.request.net.BaseRequest;

/**
 * The answer of a read-time sync: a reply is kept as the read-time data, a failure gives the uploader its waiting time
 * back; either way the next sync may be sent.
 */
public class ReadTimeSyncListener implements BaseRequest.Callback {
    public final ReaderConfig config;

    public ReadTimeSyncListener(ReaderConfig config) {
        this.config = config;
    }

    @Override
    public void onSuccess(Object result) {
        ReadFlowUploader.getInstance().syncEnded(false);
        ReadTimeData data = (ReadTimeData) result;
        ReaderConfig.setReadTimeData(config, data);
        config.hasReadTimeRecord = true;
        if (data.lastUpdateTime != null && !data.lastUpdateTime.isEmpty()) {
            ReaderConfig.setLastUpdateTime(config, data.lastUpdateTime);
        }
        config.resetReadFlowState();
    }

    @Override
    public void onFail() {
        ReadFlowUploader.getInstance().syncEnded(true);
        config.resetReadFlowState();
    }
}
