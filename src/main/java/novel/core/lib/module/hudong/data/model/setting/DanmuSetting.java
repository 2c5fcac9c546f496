/*
 * DanmuRequest.parse creates one only when the answer has a frequency object.
 */
package novel.core.lib.module.hudong.data.model.setting;

/** The danmu settings of a chapter's danmu config. */
public class DanmuSetting {
    public DanmuFrequency frequency;
}
