/*
 * DanmuRequest.parse fills interval from the answer; a missing value gives 0.
 */
package novel.core.lib.module.hudong.data.model.setting;

/** How often the danmu cache is refreshed: every interval chapter turns (0: never). */
public class DanmuFrequency {
    public int interval;
}
