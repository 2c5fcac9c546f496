// Renamed copy of retrofit's Callback, as b_2 calls it.
package n;

public interface d_2<T> {

    void onResponse(b_2<T> call, l_2<T> response);

    void onFailure(b_2<T> call, Throwable t);
}
