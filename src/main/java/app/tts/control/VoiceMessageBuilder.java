package app.tts.control;

import org.json.JSONObject;

import app.base.util.helper.SharedHelper;

/**
 * 语音消息构建类
 * <p>
 * 构建与语音播放相关的消息
 * </p>
 */
public class VoiceMessageBuilder {
    // 单例实例
    public static VoiceMessageBuilder instance;

    /**
     * 获取单例实例
     *
     * @return VoiceMessageBuilder 单例实例
     */
    public static VoiceMessageBuilder getInstance() {
        // Double-checked lazy creation; the field is not volatile, so another thread may see a
        // partly published instance.
        if (instance == null) {
            synchronized (VoiceMessageBuilder.class) {
                if (instance == null) {
                    instance = new VoiceMessageBuilder();
                }
            }
        }
        return instance;
    }

    /**
     * 重置单例实例
     */
    public void reset() {
        // Clears the shared static field, so the next getInstance call creates a fresh builder.
        instance = null;
    }

    /**
     * 构建播放进度变更消息
     *
     * @param progress 进度
     * @return String 消息
     */
    public String progressChangedMessage(String progress) {
        // 发送进度回调消息
        return SharedHelper.dispatch("NOVEL_MSG_TYPE_PROGRESS_CHANGED", progress);
    }

    /**
     * 构建播放最大进度变更消息
     *
     * @param maxProgress 最大进度
     * @return String 消息
     */
    public String maxProgressChangedMessage(String maxProgress) {
        // The value is passed as a string; the command handler sends the scaled chapter time, or
        // -1 when it is unknown.
        return SharedHelper.dispatch("NOVEL_MSG_TYPE_MAX_PROGRESS_CHANGED", maxProgress);
    }

    /**
     * 构建是否播放语音消息
     *
     * @return String 消息
     */
    public String isVoicePlayingMessage() {
        // Messages without a payload pass null as the data argument.
        return SharedHelper.dispatch("NOVEL_MSG_IS_VOICE_PLAYING", null);
    }

    /**
     * 构建是否播放消息
     *
     * @return String 消息
     */
    public String isPlayingMessage() {
        return SharedHelper.dispatch("NOVEL_MSG_TYPE_IS_PLAYING", null);
    }

    /**
     * 构建在后台消息
     *
     * @return String 消息
     */
    public String isInBackMessage() {
        return SharedHelper.dispatch("NOVEL_MSG_IS_IN_BACK", null);
    }

    /**
     * 构建是否支持TTS多角色消息
     *
     * @param data 数据
     * @return String 消息
     */
    public String supportTtsMultiRolesMessage(String data) {
        // 是否支持TTS多角色
        return SharedHelper.dispatch("NOVEL_MSG_TYPE_IS_SUPPORT_TTS_MULTIROLES", data);
    }

    /**
     * 构建开始语音转换为朗读消息
     *
     * @param category 分类
     * @return String 消息
     */
    public String startVoiceToTtsMessage(String category) {
        return SharedHelper.dispatch("NOVEL_MSG_TYPE_START_VOICE_TO_TTS", category);
    }

    /**
     * 构建开始语音转换为提示消息
     *
     * @param tips 提示信息
     * @return String 消息
     */
    public String startVoiceToToastMessage(String tips) {
        return SharedHelper.dispatch("NOVEL_MSG_TYPE_START_VOICE_TO_TOAST", tips);
    }

    /**
     * 构建是否下一项可用消息
     *
     * @param enabled 可用
     * @return String 消息
     */
    public String nextEnableMessage(boolean enabled) {
        // The boolean is sent as the text "true" or "false".
        return SharedHelper.dispatch("NOVEL_MSG_TYPE_IS_NEXT_ENABLE", String.valueOf(enabled));
    }

    /**
     * 构建是否上一项可用消息
     *
     * @param enabled 可用
     * @return String 消息
     */
    public String previousEnableMessage(boolean enabled) {
        return SharedHelper.dispatch("NOVEL_MSG_TYPE_IS_PREVIOUS_ENABLE", String.valueOf(enabled));
    }

    /**
     * 构建音调文本变更消息
     *
     * @param text 文本
     */
    public void updateToneTextMessage(String text) {
        // The result is not returned, so the call is made only for whatever
        // ResourceUtils.getMessage does itself.
        SharedHelper.dispatch("NOVEL_MSG_UPDATE_TONE_TEXT", text);
    }

    /**
     * 构建退出语音消息
     *
     * @return String 消息
     */
    public String exitVoiceMessage() {
        return SharedHelper.dispatch("NOVEL_MSG_EXIT_VOICE", null);
    }

    /**
     * 构建点击多角色消息
     *
     * @param msg 数据
     * @return String 消息
     */
    public String clickMultiRolesMessage(String msg) {
        return SharedHelper.dispatch("NOVEL_MSG_CLICK_MULTI_ROLES", msg);
    }

    /**
     * 显示充值菜单
     */
    public void showChargeMenuMessage() {
        // The result is discarded, so only ResourceUtils.getMessage's own effect matters.
        SharedHelper.dispatch("NOVEL_MSG_SHOW_CHARGE_MENU", null);
    }

    /**
     * 章节加载失败
     *
     * @return String 消息
     */
    public String loadChapterFailMessage() {
        return SharedHelper.dispatch("NOVEL_MSG_LOAD_CHAPTER_FAIL", null);
    }

    /**
     * 开始打开播放器
     */
    public void startToOpenPlayerMessage() {
        // The result is discarded, so only ResourceUtils.getMessage's own effect matters.
        SharedHelper.dispatch("NOVEL_MSG_START_TO_OPEN_PLAYER", null);
    }

    /**
     * 构建选择多角色处理消息
     *
     * @param quality 品质
     * @param choose  选择
     * @return String 消息
     */
    public String selectedMultiRolesMessage(String quality, String choose) {
        // Builds a payload like {"quality":"high","choose":"a"}. JSONObject.put removes a key when
        // its value is null, so that field is then absent.
        JSONObject json = new JSONObject();
        try {
            json.put("quality", quality);
            json.put("choose", choose);
        } catch (Exception e) {
            // On failure the partly filled JSON is still sent rather than aborting.
            e.printStackTrace();
        }
        return SharedHelper.dispatch("NOVEL_MSG_SELECTED_MULTI_ROLES", json.toString());
    }

    /**
     * 构建关闭语音朗读浮动菜单消息
     *
     * @return String 消息
     */
    public String dismissTingFloatMenuMessage() {
        return SharedHelper.dispatch("NOVEL_MSG_DISMISS_TING_FLOAT_MENU", null);
    }

    /**
     * 构建语音设置变更消息
     *
     * @param json JSON对象
     * @return String 消息
     */
    public String voiceSettingsChangeMessage(String json) {
        return SharedHelper.dispatch("NOVEL_MSG_VOICE_SETTINGS_CHANGE", json);
    }

    /**
     * 构建关闭语音浮动消息
     *
     * @return String 消息
     */
    public String dismissHoverMessage() {
        // The message key is spelled as the receiver expects and must not be corrected here alone.
        return SharedHelper.dispatch("NOVEL_MSG_DISSMIS_HOVER", null);
    }
}
