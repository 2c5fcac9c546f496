/*
 * Reports an adapter's load outcome, success or failure, passing that adapter untyped.
 */
package ad.reward2;

public interface ResultCallback {
    public void onSuccess(Object adapter);

    public void onFailure(Object adapter);
}
