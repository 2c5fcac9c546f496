// Renamed copy of retrofit's Call as the API interfaces return it; its call adapter makes retrofit hand these out.
package app.net;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import n.b_2;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class CancelableCall<T> extends b_2<T> {

    public CancelableCall(Call<T> call, Executor callbackExecutor) {
        super(call, callbackExecutor);
    }

    /** Lets retrofit return CancelableCall from service methods; callbacks run on the given executor. */
    public static class Factory extends CallAdapter.Factory {

        public final Executor callbackExecutor;

        public Factory(Executor callbackExecutor) {
            this.callbackExecutor = callbackExecutor;
        }

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != CancelableCall.class) {
                return null;
            }
            Type body = returnType instanceof ParameterizedType ? getParameterUpperBound(0, (ParameterizedType) returnType) : Object.class;
            return new CallAdapter<Object, CancelableCall<Object>>() {
                @Override
                public Type responseType() {
                    return body;
                }

                @Override
                public CancelableCall<Object> adapt(Call<Object> call) {
                    return new CancelableCall<>(call, callbackExecutor);
                }
            };
        }
    }
}
