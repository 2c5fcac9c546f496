/*
 * Builds ToneSelectController against a host proxy that supplies a tone menu view, then checks
 * speaker selection and the AI multi-role switch. The saved speaker and hard-tone flag select one
 * of eight tone slots, and clicking a slot saves both. The multi-role switch turns on only for a
 * VIP or with reward time left. Reward time runs out on the main looper, after which reading falls
 * back to one voice. setUp clears the TtsCore, MultiRoleManager and ToneSelectController
 * singletons so no state passes between tests.
 */
package app.tts.tone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;

import app.MultiRoleManager;
import app.TtsCore;
import engine.reader.core.context.ReaderContext;
import host.novel.reader.book.DeviceState;
import reader.model.ReaderHost;
import reader.model.state.VoiceWaveView;
import reader.model.tts.TtsToneConfig;
import runtime.app.novel.util.AppRuntime;
import sdk.core.novel.reader.state.AppState;

@RunWith(RobolectricTestRunner.class)
public class ToneMenuTest {
    /**
     * Slot tags in the order toneViews is indexed; the last four are the _low forms of the first
     * four.
     */
    private static final String[] SLOTS = {"rl_tone_high_male", "rl_tone_high_female", "rl_tone_normal_male",
            "rl_tone_normal_female", "rl_tone_high_male_low", "rl_tone_high_female_low", "rl_tone_normal_male_low",
            "rl_tone_normal_female_low"};
    /**
     * The proxy's isVip answer reads this, so a test sets it before binding the menu.
     */
    private boolean vip;

    @Before
    public void setUp() {
        TtsCore.instance = null;
        MultiRoleManager.instance = null;
        ToneSelectController.instance = null;
        AppState.current = new ReaderContext(null, null, 0, "default");
        installHost();
    }

    @After
    public void tearDown() {
        DeviceState.getInstance(null).host = null;
        AppState.current = null;
    }

    private static View tagged(View view, String tag) {
        view.setTag(tag);
        return view;
    }

    /** The host's tone menu as the reader's callback makes it: the content in the tag's tag. */
    private void installHost() {
        Context c = AppRuntime.getAppContext();
        LinearLayout tones = (LinearLayout) tagged(new LinearLayout(c), "tone_select_view");
        for (String slot : SLOTS) {
            RelativeLayout item = (RelativeLayout) tagged(new RelativeLayout(c), slot);
            item.addView(new TextView(c));
            item.addView(new ImageView(c));
            tones.addView(item);
        }
        LinearLayout roles = (LinearLayout) tagged(new LinearLayout(c), "multi_role_view");
        roles.addView(tagged(new VoiceWaveView(c), "image_voice_anim"));
        roles.addView(tagged(new CheckBox(c), "checkbox_muti_role_switch"));
        roles.addView(tagged(new TextView(c), "text_sub_title"));
        roles.addView(tagged(new ImageView(c), "image_user_vip_tag"));
        roles.addView(tagged(new TextView(c), "text_try_listen"));
        LinearLayout content = new LinearLayout(c);
        content.addView(tones);
        content.addView(roles);
        content.setTag(new FrameLayout(c));
        View menu = new View(c);
        menu.setTag(content);
        DeviceState.getInstance(null).host = (ReaderHost) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ReaderHost.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "createView":
                            return "GET_TONE_MENU_VIEW".equals(args[0]) ? menu : null;
                        case "callHost":
                            // The multi-role config the host returns is an empty JSON object.
                            return "GET_LEGAL_READER_MR_TTS_CONFIG".equals(args[0]) ? "{}" : null;
                        case "isVip":
                            return vip;
                        case "isLoggedIn":
                            return true;
                        default:
                            // Methods with a primitive boolean return get false rather than null,
                            // because a proxy returning null for a primitive return type throws
                            // NullPointerException.
                            return method.getReturnType() == boolean.class ? false : null;
                    }
                });
    }

    private static TextView label(ToneSelectController menu, int slot) {
        // Child 0 of each slot's RelativeLayout is its label TextView.
        return (TextView) ((RelativeLayout) menu.toneViews[slot]).getChildAt(0);
    }

    @Test
    public void theToneMenuShowsTheSavedToneAndSavesAPickedOne() {
        TtsToneConfig.putString("speaker", "2");
        TtsToneConfig.setHardToneEnabled(true);
        ToneSelectController menu = ToneSelectController.getInstance();
        menu.bindMenu(false);

        // Speaker 2 with its hard variant is slot 6.
        assertEquals(menu.toneViews[6], menu.selectedView);
        assertEquals("Male (hard)", label(menu, 6).getText().toString());
        assertEquals("Male (hard)", menu.getCurrentToneName());

        // Slot 1 is among the first four, so picking it saves speaker 1 and clears the hard flag.
        menu.onClick(menu.toneViews[1]);
        assertEquals(menu.toneViews[1], menu.selectedView);
        assertEquals(1, TtsToneConfig.getSpeakerIndex());
        assertFalse(TtsToneConfig.isHardTone());
        assertEquals("High female", menu.getCurrentToneName());
    }

    @Test
    public void aiMultiRoleRunsForTheRewardTimeThenFallsBackToOneVoice() {
        ToneSelectController menu = ToneSelectController.getInstance();
        menu.bindMenu(false);

        // Without VIP, trial or reward time the switch stays off.
        menu.multiRoleSwitch.performClick();
        assertFalse(MultiRoleManager.getInstance().isAiMultiRoleOn());
        assertFalse(menu.multiRoleSwitch.isChecked());

        // A reward video earned two seconds.
        AppRuntime.getAppContext().getSharedPreferences("NOVEL_SP_READER", 0).edit()
                .putLong("key_tts_multi_reward_total_left_time", 2).commit();
        // The callback is called after the reward time is stored and before the second click,
        // which then succeeds.
        menu.toneCallback.onAction(1, 0);
        menu.multiRoleSwitch.performClick();
        assertTrue(MultiRoleManager.getInstance().isAiMultiRoleOn());
        assertTrue(menu.multiRoleSwitch.isChecked());
        // While multi-role is on, the current tone name is the multi-role label instead of a
        // speaker name.
        assertEquals("AI多角色", menu.getCurrentToneName());

        // Three seconds of main-looper time exceed the two reward seconds, so the countdown ends,
        // the switch unchecks and multi-role turns off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(MultiRoleManager.getInstance().isAiMultiRoleOn());
        assertFalse(menu.multiRoleSwitch.isChecked());
        // A spent reward trial goes on with voice 2.
        assertEquals(2, TtsToneConfig.getSpeakerIndex());
        assertEquals("Male", menu.getCurrentToneName());
    }

    @Test
    public void aVipUsesAiMultiRoleWithoutACountdown() {
        vip = true;
        ToneSelectController menu = ToneSelectController.getInstance();
        menu.bindMenu(false);
        menu.multiRoleSwitch.performClick();
        // Five seconds pass with no change, so no countdown runs for a VIP.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(MultiRoleManager.getInstance().isAiMultiRoleOn());
        assertTrue(menu.multiRoleSwitch.isChecked());
    }
}
