/*
 * A single-method interface, so a lambda can implement it directly.
 */
package s.c.d.x.g2;

/**
 * Receives a raw server response.
 * @param <T> the type of the response
 */
public interface ResponseHandler<T> {

    void handle(T response);
}
