// Renamed copy of retrofit's Response: a thin class handing on to the served retrofit2.Response.
package n;

import retrofit2.Response;

public class l_2<T> {

    public final Response<T> response;

    public l_2(Response<T> response) {
        this.response = response;
    }

    /** The body. */
    public T a() {
        return response.body();
    }

    /** The HTTP status code. */
    public int b() {
        return response.code();
    }

    /** Whether the status is 2xx. */
    public boolean d() {
        return response.isSuccessful();
    }

    /** The HTTP status message. */
    public String e() {
        return response.message();
    }
}
