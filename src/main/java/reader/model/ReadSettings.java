package reader.model;

/**
 * Plain display options with no defaults beyond the Java zero values.
 */
public class ReadSettings {
    public boolean nightMode;
    public String fontName;
    public boolean vertical;
    public boolean autoScroll;
    public boolean keepScreenOn;
    /** The reader's top notice (shown, its text, the top notice line), the legal switch, AI multi-role reading. */
    public boolean showNotice;
    public String noticeText;
    public String topNoticeText;
    public boolean legal;
    public boolean multiRoleEnabled;
}
