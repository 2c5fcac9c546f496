/*
 * Maps two JSON string fields; isTtsForbidden is true only when is_forbid_tts equals "1", so null
 * gives false.
 */
package app.ad.state.tts;

import lib.shared.core.ad.json.annotation.JsonKey;

public class TtsForbidConfig {
    @JsonKey("is_forbid_tts")
    public String isForbidTts;
    @JsonKey("forbid_tts_text")
    public String forbidTtsText;

    public boolean isTtsForbidden() {
        return "1".equals(isForbidTts);
    }
}
