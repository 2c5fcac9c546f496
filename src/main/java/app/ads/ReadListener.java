/*
 * Callbacks for reading: page start and end with NovelInfo, plus reported time, duration and
 * progress values.
 */
package app.ads;

import app.ads.model.NovelInfo;

public interface ReadListener {
    public void onPageStart(NovelInfo novelInfo);
    public void onPageEnd(NovelInfo novelInfo);
    public void onTime(long timeMs);
    public void onDuration(long seconds);
    public void onProgress(float progress);
}
