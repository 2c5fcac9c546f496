/*
 * Lazily creates a single SharedInstance the first time Holder is accessed.
 */
package app.speech.ui;

/**
 * 单例持有者
 */
public class SharedInstance {

    public static class Holder {
        public static final SharedInstance instance = new SharedInstance();
    }

}
