/*
 * A mutable answer object: parse fills the settings, and add groups texts by paragraph.
 */
package novel.core.lib.module.hudong.data.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import novel.core.lib.module.hudong.data.model.setting.DanmuSetting;

/** A chapter's danmu config as the danmu server answers it. */
public class DanmuConfig {
    public DanmuSetting setting;

    /** The danmu texts by paragraph index. */
    public final Map<Integer, List<String>> texts = new ConcurrentHashMap<>();

    public void add(int paragraph, String text) {
        // Texts for one paragraph keep their arrival order. Example: add(3, "a") then add(3, "b")
        // gives {3: [a, b]}.
        List<String> list = texts.get(paragraph);
        if (list == null) {
            list = new ArrayList<>();
            texts.put(paragraph, list);
        }
        list.add(text);
    }
}
