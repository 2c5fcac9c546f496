package novel.core.lib.module.hudong.data.model;

import novel.core.lib.module.hudong.data.model.setting.DanmuSetting;

/** A chapter's danmu config as the danmu server answers it. */
public class DanmuConfig {
    public DanmuSetting setting;
}
