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
}
