/*
 * Posted by onProgressChanged for a user drag; applies the position through seekTo, which clamps
 * it to maxProgress.
 */
package app.novel.tts.control.player;

public class SeekTask implements Runnable {
    public final TtsPlayer player;
    public final int position;

    public SeekTask(TtsPlayer player, int position) {
        this.player = player;
        this.position = position;
    }

    @Override
    public void run() {
        player.seekTo(position);
    }
}
