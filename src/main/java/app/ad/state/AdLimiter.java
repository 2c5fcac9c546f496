/*
 * Shared singleton holding a stack of responses and a loading flag; requestSlot turns the flag on
 * only when it is off, the argument is positive and the stack is small enough.
 */
package app.ad.state;

import java.util.Stack;

import app.novel.reader.net.response.NovelResponse;

public class AdLimiter {
    public static int MIN_SIZE = 1;
    public static int MAX_SIZE = 6;
    public static AdLimiter instance = new AdLimiter();
    public Stack<NovelResponse> loadStack;
    public boolean loading;

    public AdLimiter() {
        this.loadStack = new Stack<>();
        this.loading = false;
    }

    public static AdLimiter getInstance() {
        return instance;
    }

    public final void requestSlot(int i) {
    	if (loading) {
    		return;
    	}
    	if (i <= 0) {
    		return;
    	}
    	// With MIN_SIZE at 1, any non-empty stack returns here, so only an empty stack sets
    	// loading.
    	if (!loadStack.isEmpty() && loadStack.size() >= MIN_SIZE) {
    		return;
    	}
    	loading = true;
    }
}
