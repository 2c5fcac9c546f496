// Stand-in for the Flutter engine (a host program): method calls and their reply envelopes in the standard format.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StandardMethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();

    public ByteBuffer encodeMethodCall(MethodCall call) {
        StandardMessageCodec.Output out = new StandardMessageCodec.Output();
        StandardMessageCodec.writeValue(out, call.method);
        StandardMessageCodec.writeValue(out, call.arguments);
        return out.toBuffer();
    }

    public MethodCall decodeMethodCall(ByteBuffer message) {
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object method = StandardMessageCodec.readValue(message);
        Object arguments = StandardMessageCodec.readValue(message);
        if (!(method instanceof String) || message.hasRemaining()) {
            throw new IllegalArgumentException("Method call corrupted");
        }
        return new MethodCall((String) method, arguments);
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        StandardMessageCodec.Output out = new StandardMessageCodec.Output();
        out.write(0);
        StandardMessageCodec.writeValue(out, result);
        return out.toBuffer();
    }

    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
        StandardMessageCodec.Output out = new StandardMessageCodec.Output();
        out.write(1);
        StandardMessageCodec.writeValue(out, errorCode);
        StandardMessageCodec.writeValue(out, errorMessage);
        StandardMessageCodec.writeValue(out, errorDetails);
        return out.toBuffer();
    }

    /** Hands a reply envelope to result as Dart's side reads it; no reply at all means not implemented. */
    public void decodeEnvelope(ByteBuffer envelope, MethodChannel.Result result) {
        if (envelope == null) {
            result.notImplemented();
            return;
        }
        envelope.order(ByteOrder.LITTLE_ENDIAN);
        byte flag = envelope.get();
        // Any flag but 0 is taken as an error and trailing bytes go unchecked, where the engine
        // rejects both as a corrupted envelope.
        if (flag == 0) {
            result.success(StandardMessageCodec.readValue(envelope));
        } else {
            Object code = StandardMessageCodec.readValue(envelope);
            Object message = StandardMessageCodec.readValue(envelope);
            result.error((String) code, (String) message, StandardMessageCodec.readValue(envelope));
        }
    }
}
