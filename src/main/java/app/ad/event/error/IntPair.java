/*
 * Holds two ints, first and second, in the order given to the constructor.
 */
package app.ad.event.error;

public class IntPair {
    public int first;
    public int second;

    public IntPair(int x, int y) {
        this.second = y;
        this.first = x;
    }
}
