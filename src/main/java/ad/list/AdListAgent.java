/*
 * Each JS hook only stores its arguments, overwriting earlier values; onError and onEvent both
 * write userId, so the later of the two wins.
 */
package ad.list;

import android.app.Activity;

import app.sjm.ad.BannerListener;

/**
 * The "dw" list placement: keeps what the JS side hands on (user id, colour, and at load the user
 * id and list type). The list page itself is the DuoWan service, which is not rebuilt here.
 */
public class AdListAgent extends AdAgentBase {
    public String userId;
    public int color;
    public int listType;

    public AdListAgent(Activity activity, String adId, BannerListener listener) {
        super(activity, listener, adId);
    }

    @Override
    public void onError(String sub) {
        // The error hook's argument is kept as the user id.
        this.userId = sub;
    }

    @Override
    public void onReward(int color) {
        this.color = color;
    }

    @Override
    public void onEvent(String userId, int type) {
        this.userId = userId;
        this.listType = type;
    }
}
