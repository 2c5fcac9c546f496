package app.novel.readflow;

/** The listener of the reading flow that ReaderConfig keeps; nothing in the program installs one. */
public interface ReadFlowCallback {
}
