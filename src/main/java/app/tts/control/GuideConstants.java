package app.tts.control;

/**
 * 引导常量类
 * <p>
 * 存储与引导相关的常量信息
 * </p>
 */
public abstract class GuideConstants {
    /**
     * 引导键
     */
    public static String guideKey = "guide_tts_id_off_shelf";
}
