// Stand-in for the Flutter engine (a host program): the standard binary message format that Dart's side reads.
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    /**
     * There are no codes here for big integers or float arrays, which the engine's codec reads and
     * writes, so such a value throws on write and its code throws as corrupted on read.
     */
    private static final byte NULL = 0, TRUE = 1, FALSE = 2, INT = 3, LONG = 4, DOUBLE = 6, STRING = 7,
            BYTES = 8, INTS = 9, LONGS = 10, DOUBLES = 11, LIST = 12, MAP = 13;

    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        Output out = new Output();
        writeValue(out, message);
        return out.toBuffer();
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // The order is fixed little-endian, where the engine's codec uses the device's native byte
        // order; the two agree only on little-endian devices.
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object value = readValue(message);
        if (message.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return value;
    }

    /** Bytes written so far, little-endian, with the padding that keeps numbers aligned. */
    static final class Output extends ByteArrayOutputStream {
        void writeLong(long value, int bytes) {
            for (int i = 0; i < bytes; i++) {
                write((int) (value >>> (8 * i)));
            }
        }

        void align(int alignment) {
            while (count % alignment != 0) {
                write(0);
            }
        }

        ByteBuffer toBuffer() {
            ByteBuffer buffer = ByteBuffer.allocateDirect(count).order(ByteOrder.LITTLE_ENDIAN);
            buffer.put(buf, 0, count);
            // The buffer is flipped so it reads from position zero; the engine's codec returns it
            // unflipped, positioned after the last byte, and its messenger takes that position as
            // the message length.
            buffer.flip();
            return buffer;
        }
    }

    static void writeSize(Output out, int size) {
        if (size < 254) {
            out.write(size);
        } else if (size <= 0xffff) {
            out.write(254);
            out.writeLong(size, 2);
        } else {
            out.write(255);
            out.writeLong(size, 4);
        }
    }

    /**
     * Writing and reading are static here, so a subclass cannot add value types by overriding them
     * as it can with the engine's protected writeValue and readValueOfType.
     */
    static void writeValue(Output out, Object value) {
        if (value == null) {
            out.write(NULL);
        } else if (value instanceof Boolean) {
            out.write((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            out.write(INT);
            out.writeLong(((Number) value).intValue(), 4);
        } else if (value instanceof Long) {
            out.write(LONG);
            out.writeLong((Long) value, 8);
        } else if (value instanceof Float || value instanceof Double) {
            out.write(DOUBLE);
            out.align(8);
            out.writeLong(Double.doubleToLongBits(((Number) value).doubleValue()), 8);
        } else if (value instanceof CharSequence) {
            byte[] bytes = value.toString().getBytes(StandardCharsets.UTF_8);
            out.write(STRING);
            writeSize(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            out.write(BYTES);
            writeSize(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof int[]) {
            int[] ints = (int[]) value;
            out.write(INTS);
            writeSize(out, ints.length);
            out.align(4);
            for (int i : ints) {
                out.writeLong(i, 4);
            }
        } else if (value instanceof long[]) {
            long[] longs = (long[]) value;
            out.write(LONGS);
            writeSize(out, longs.length);
            out.align(8);
            for (long l : longs) {
                out.writeLong(l, 8);
            }
        } else if (value instanceof double[]) {
            double[] doubles = (double[]) value;
            out.write(DOUBLES);
            writeSize(out, doubles.length);
            out.align(8);
            for (double d : doubles) {
                out.writeLong(Double.doubleToLongBits(d), 8);
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            out.write(LIST);
            writeSize(out, list.size());
            for (Object item : list) {
                writeValue(out, item);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            out.write(MAP);
            writeSize(out, map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else {
            throw new IllegalArgumentException("Unsupported value: " + value + " of type " + value.getClass());
        }
    }

    static int readSize(ByteBuffer buffer) {
        int size = buffer.get() & 0xff;
        if (size == 254) {
            return buffer.getChar();
        } else if (size == 255) {
            return buffer.getInt();
        }
        return size;
    }

    static void align(ByteBuffer buffer, int alignment) {
        int mod = buffer.position() % alignment;
        if (mod != 0) {
            buffer.position(buffer.position() + alignment - mod);
        }
    }

    static Object readValue(ByteBuffer buffer) {
        if (!buffer.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        byte type = buffer.get();
        switch (type) {
            case NULL:
                return null;
            case TRUE:
                return true;
            case FALSE:
                return false;
            case INT:
                return buffer.getInt();
            case LONG:
                return buffer.getLong();
            case DOUBLE:
                align(buffer, 8);
                return buffer.getDouble();
            case STRING: {
                byte[] bytes = new byte[readSize(buffer)];
                buffer.get(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            }
            case BYTES: {
                byte[] bytes = new byte[readSize(buffer)];
                buffer.get(bytes);
                return bytes;
            }
            case INTS: {
                int[] ints = new int[readSize(buffer)];
                align(buffer, 4);
                buffer.asIntBuffer().get(ints);
                buffer.position(buffer.position() + 4 * ints.length);
                return ints;
            }
            case LONGS: {
                long[] longs = new long[readSize(buffer)];
                align(buffer, 8);
                buffer.asLongBuffer().get(longs);
                buffer.position(buffer.position() + 8 * longs.length);
                return longs;
            }
            case DOUBLES: {
                double[] doubles = new double[readSize(buffer)];
                align(buffer, 8);
                buffer.asDoubleBuffer().get(doubles);
                buffer.position(buffer.position() + 8 * doubles.length);
                return doubles;
            }
            case LIST: {
                int size = readSize(buffer);
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            }
            case MAP: {
                int size = readSize(buffer);
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    Object key = readValue(buffer);
                    map.put(key, readValue(buffer));
                }
                return map;
            }
            default:
                throw new IllegalArgumentException("Message corrupted, type " + type);
        }
    }
}
