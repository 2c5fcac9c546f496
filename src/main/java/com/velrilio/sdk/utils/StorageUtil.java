/*
 * Resolves a windmill folder under the app's files directory, or under the JVM's temp directory
 * when no ClientMetadata instance exists. The folder itself is not created here.
 */
package com.velrilio.sdk.utils;

import com.czhj.sdk.common.ClientMetadata;

import java.io.File;

/**
 * Where the SDK keeps its files: a folder in the app's files.
 */
public class StorageUtil {
    public static String getStoragePath() {
        ClientMetadata metadata = ClientMetadata.getInstance();
        File base = metadata == null ? new File(System.getProperty("java.io.tmpdir")) : metadata.getContext().getFilesDir();
        return new File(base, "windmill").getPath();
    }
}
