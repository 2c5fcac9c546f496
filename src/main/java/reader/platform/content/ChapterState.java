package reader.platform.content;

public enum ChapterState {
    NONE, READY
}
