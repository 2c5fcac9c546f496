/*
 * Passes the video player's current position to the presenter's countdown update each time it
 * runs.
 */
package app.video;

public class CountdownTask implements Runnable {

    public final VideoPagePresenter presenter;

    @Override
    public void run() {
        presenter.updateCountdown(presenter.videoPlayer.getCurrentPosition());
    }

    public CountdownTask(VideoPagePresenter presenter) {
        this.presenter = presenter;
    }
}
