/*
 * InvocationHandler behind the VoiceAdListener proxy built in AdPluginLoadHandler. It drops
 * onAdShow and forwards every other listener call, with its arguments, to the wrapped listener.
 */
package app.voice.flow;

import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ListenerProxyHandler implements InvocationHandler {

    public final VoiceAdListener listener;

    public ListenerProxyHandler(AdFlowLauncher flowLauncher, VoiceAdListener listener) {
        this.listener = listener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        if (method.getDeclaringClass() == Object.class) {
            // equals, hashCode and toString run on this handler, not on the wrapped listener.
            return method.invoke(this, args);
        }

        // onAdShow is swallowed, every other callback is forwarded
        if (TextUtils.equals(method.getName(), "onAdShow")) {
            // Returning null is accepted only for methods whose return type is void or a reference
            // type.
            return null;
        }

        return method.invoke(listener, args);
    }

}
