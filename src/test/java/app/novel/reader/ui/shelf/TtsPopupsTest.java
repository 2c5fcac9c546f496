/*
 * Covers the text-to-speech prompts shown over a NovelHomeActivity. The first is TtsJiliDialog,
 * built from TtsJiliData with a TtsJiliPresenter; the second is the member banner of
 * NovelReaderMultyRoleTtsTopView. The free button leads to a trial granted through
 * TtsPlaybackHolder for the data's minutes, and it finishes the activity. The member buttons open
 * the member page through MemberPageRouter, each with its own source key, and the router's open
 * answers false.
 */
package app.novel.reader.ui.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.reader.widget.NovelReaderMultyRoleTtsTopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.novel.sdk.reader.ui.presenter.TtsJiliPresenter;
import app.novel.sdk.reader.ui.support.TtsPlaybackHolder;
import feature.novel.vip.model.reader.popup.data.TtsJiliData;
import feature.novel.vip.route.member.MemberPageRouter;

@RunWith(RobolectricTestRunner.class)
public class TtsPopupsTest {
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own set-up
     * home activity.
     */
    private final NovelHomeActivity activity = Robolectric.buildActivity(NovelHomeActivity.class).setup().get();

    private TtsJiliDialog show(TtsJiliData data) {
        Bundle args = new Bundle();
        args.putSerializable("ttsJiliData", data);
        TtsJiliDialog dialog = new TtsJiliDialog();
        dialog.setArguments(args);
        // The presenter gets the same data object that the arguments carry.
        dialog.presenter = new TtsJiliPresenter(activity, data);
        dialog.show(activity.getSupportFragmentManager(), "tts");
        activity.getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }

    @Test
    public void theFreeOptionGrantsTheListeningOnOfferAndClosesTheReader() throws Exception {
        TtsJiliData data = new TtsJiliData();
        data.title = "Listen free";
        data.secondTitle = "Listen free again";
        // With useSecondTitle true, secondTitle replaces title in the header.
        data.useSecondTitle = true;
        data.freeButtonText = "Watch a video";
        data.vipButtonText = "Become a member";
        data.freeMinutes = 30;
        TtsJiliDialog dialog = show(data);
        assertEquals("Listen free again", dialog.titleView.getText().toString());
        assertFalse(dialog.isCancelable());

        dialog.firstButton.performClick();
        // The grant arrives asynchronously. The loop waits up to 300 rounds of 10 ms, idling the
        // looper each time.
        for (int i = 0; i < 300 && TtsPlaybackHolder.grantedTrial == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(30, TtsPlaybackHolder.grantedTrial.minutes);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void memberOptionsOpenTheMemberPageWhichAnswersUnpaid() {
        TtsJiliDialog dialog = show(new TtsJiliData());
        dialog.secondButton.performClick();
        // Each entry point opens the member page with its own source key, and lastOpened records
        // the latest one.
        assertEquals("memberReaderTTSReward", MemberPageRouter.lastOpened);

        NovelReaderMultyRoleTtsTopView top = new NovelReaderMultyRoleTtsTopView(activity);
        top.memberBanner.performClick();
        assertEquals("memberReaderTTS", MemberPageRouter.lastOpened);
        assertFalse(MemberPageRouter.with(activity).open("memberReaderTTS"));
    }
}
