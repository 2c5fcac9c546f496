/*
 * Converts one model class to and from UTF-8 JSON with Gson. Each model keeps a static adapter for
 * its own class and uses it for network answers and stored copies alike.
 */
package com.velrilio.sdk.models;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes one of the SDK's wire models (the config and strategy answers, their disk and
 * asset copies) as JSON.
 */
public class ModelAdapter<T> {
    /**
     * One Gson instance is shared by all adapters; it is package-visible so that the models'
     * toString produces the same JSON.
     */
    static final Gson GSON = new Gson();
    private final Class<T> type;

    public ModelAdapter(Class<T> type) {
        this.type = type;
    }

    public T decode(byte[] bytes) throws IOException {
        T value = GSON.fromJson(new String(bytes, StandardCharsets.UTF_8), type);
        // Gson returns null for empty input, so an empty body fails as an IOException instead of
        // yielding a null model.
        if (value == null) {
            throw new IOException("empty " + type.getSimpleName());
        }
        return value;
    }

    public T decode(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // The loop reads until read returns -1, so the whole stream is buffered before parsing;
        // the stream is left open.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return decode(bytes.toByteArray());
    }

    public void encode(OutputStream out, T value) throws IOException {
        // The JSON is written as UTF-8, the same encoding decode reads.
        out.write(GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }
}
