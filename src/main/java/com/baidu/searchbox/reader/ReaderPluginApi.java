package com.baidu.searchbox.reader;

/**
 * The reader plug-in's entry whose public methods MethodDispatcher calls by name.
 */
public class ReaderPluginApi {
    private static final ReaderPluginApi INSTANCE = new ReaderPluginApi();

    public static ReaderPluginApi getInstance() {
        return INSTANCE;
    }
}
