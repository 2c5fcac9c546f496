/*
 * Declares no methods; TailAdTracker implements it as a type only.
 */
package ad.novel.video.callback;

public interface AdTrackerCallback {
}
