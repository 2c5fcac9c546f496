/*
 * Drives the reader's text-to-speech tone menu. It builds the menu views that the host creates and
 * fills eight tone slots: slots 0–3 are the normal tones and slots 4–7 are the hard variants of
 * the same four speakers, so index % 4 gives the speaker. The choice is stored through
 * TtsToneConfig, and the AI multi-role mode is switched through MultiRoleManager. getInstance and
 * bindMenu must run first, because onClick, refreshToneStyles and applyAiMode read the views that
 * bindMenu sets. After that, clicks go either to the multi-role switch branch or to saveTone
 * followed by selectTone, and updateAiStatus and applyAiMode bring the switch, subtitle, wave
 * animation and highlighted slot in line with the manager's state.
 */
package app.tts.tone;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R$color;

import java.util.List;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.MultiRoleManager;
import app.tts.ExpTransLoader;
import app.tts.TtsFeatureConfig;
import app.tts.control.VoiceMessageBuilder;

import host.novel.reader.book.DeviceState;
import engine.reader.core.context.ReaderContext;
import network.NetworkChecker;
import reader.model.ReadSettings;
import reader.model.ReaderHost;
import app.reader.menu.ResourceUtils;
import sdk.core.novel.reader.state.AppState;
import reader.model.state.VoiceWaveView;
import reader.model.task.TaskScheduler;
import reader.model.tts.MultiRoleTrialListener;
import reader.model.tts.ToneItem;
import reader.model.tts.TtsToneConfig;
import app.novel.sdk.reader.theme.res.ColorUtil;
import reader.util.TimeTextFormatter;
import runtime.app.novel.util.AppRuntime;

/**
 * Listens for clicks on the tone slots and the multi-role switch, and as a MultiRoleTrialListener
 * it gets countdown ticks and AI status changes.
 */
public class ToneSelectController implements View.OnClickListener, MultiRoleTrialListener {


    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * object; startPlayback registers this same instance with MultiRoleManager.
     */
    public static volatile ToneSelectController instance;

    public View menuView; // 音色菜单
    public View menuContainer; // 外层容器
    public ViewGroup toneSelectView; // 音色列表
    public ViewGroup multiRoleView; // AI多角色
    /**
     * Slot order is set by the tag order in bindMenu: 0–3 normal, 4–7 the "_low" hard row, with
     * slot i and slot i+4 sharing a speaker.
     */
    public View[] toneViews; // 8个音色
    /**
     * The single highlighted slot, whose child 1 is the check icon shown or hidden here; it is
     * null while applyAiMode(true) is in effect.
     */
    public ViewGroup selectedView; // 已选中的音色
    /**
     * Needs at least four entries for getToneName to return anything: entry i gives the name for
     * slot i and the hardName for slot i+4.
     */
    public List<ToneItem> toneItems;
    public CheckBox multiRoleSwitch; // 多角色开关
    public TextView subTitleText, tryListenText; // 辅助标题 / 试听
    public VoiceWaveView voiceAnimView; // 声波动画
    public ImageView vipTagImage; // VIP 标签
    /**
     * Passed to ttsPlayer.switchSpeaker; startTonePlayback builds it again if it is null.
     */
    public TtsActionCallback toneCallback;

    public boolean pendingRefresh = false;
    public boolean showTone = true;

    /**
     * Initialises TtsToneConfig only once per process flag and loads the tone list; bindMenu
     * repeats both steps if either is missing.
     */
    public ToneSelectController() {
        if (!TtsToneConfig.initialized) {
            AppRuntime.getAppContext();
            TtsToneConfig.init();
        }
        toneItems = VoicePlayManager.l0();
        toneCallback = new TtsActionCallback(this, null);
    }

    public static ToneSelectController getInstance() {
        if (instance == null) {
            synchronized (ToneSelectController.class) {
                if (instance == null) {
                    instance = new ToneSelectController();
                }
            }
        }
        return instance;
    }

    @Override
    public void onClick(View v) {
        if (v == multiRoleSwitch) {
            ReadSettings settings = MultiRoleManager.getInstance().getSettings();
            // Copies the multi-role feature flag into settings.autoScroll before settings.vertical
            // is read; when vertical is false the switch is forced off and the method returns
            // before recording key_tts_isSwitchClickOpen.
            settings.autoScroll = TtsFeatureConfig.getInstance().isMultiRoleEnabled();
            if (!settings.vertical) {
                multiRoleSwitch.setChecked(false);
                return;
            }
            // Turning the mode off restores the hard-tone flag that was saved when it was turned
            // on, then reapplies hard styling only when the highlighted slot lies in the hard row.
            if (MultiRoleManager.getInstance().isAiMultiRoleOn()) {
                VoiceMessageBuilder.getInstance().clickMultiRolesMessage(String.valueOf(false));
                setAiCheckboxChecked(false);
                postRefresh();
                MultiRoleManager.getInstance().setMultiRoleActive(false);
                TtsToneConfig.setHardToneEnabled(TtsToneConfig.getSavedHardTone());
                updateAiStatus();
                // r becomes true only if selectedView is one of slots 4–7; for example
                // selectedView == toneViews[5] gives r = true, so slot 5 is restyled bold again.
                boolean r = false;
                if(selectedView!=null){
                    for (int i = 4; i < toneViews.length; i++) {
                        if (toneViews[i] == selectedView) {
                            r = true;
                            break;
                        }
                    }
                }
                refreshToneStyles(r);
                ExpTransLoader.getInstance().refresh();
            } else {
                // Turning the mode on: getUserStatus(false) picks the path, and the hard-row
                // highlight is cleared first, so it is dropped even when activation does not
                // happen.
                VoiceMessageBuilder.getInstance().clickMultiRolesMessage(String.valueOf(true));
                int userStatus = MultiRoleManager.getInstance().getUserStatus(false);
                // 取消选中
                refreshToneStyles(false);
                // Status 0 leaves the mode off and only refreshes the status display and the
                // loader.
                if (userStatus == 0) {
                    setAiCheckboxChecked(false);
                    updateAiStatus();
                    ExpTransLoader.getInstance().refresh();
                } else if (userStatus < 101) {
                    startTonePlayback(userStatus, true);
                } else {
                    TtsToneConfig.saveHardTone(TtsToneConfig.isHardTone());
                    MultiRoleManager.getInstance().setMultiRoleActive(true);
                    setAiCheckboxChecked(true);
                    if (userStatus == 102) {
                        startPlayback(MultiRoleManager.getInstance().getTrialSeconds(true), userStatus);
                    } else if (userStatus == 103) {
                        startPlayback(MultiRoleManager.getInstance().getTrialSeconds(false), userStatus);
                    }
                    updateAiStatus();
                    ExpTransLoader.getInstance().refresh();
                }
            }
            MultiRoleManager.getInstance().putBoolean("key_tts_isSwitchClickOpen", true);
            return;
        }
        // Clicking the slot that is already highlighted does nothing, so the tone is not saved
        // again.
        if (selectedView == v) {
            return;
        }
        // Matches the clicked view by identity to find its slot index. saveTone must run before
        // selectTone, because selectTone ends in updateAiStatus, and applyAiMode(false) reads the
        // speaker index and hard flag that saveTone has just written.
        for (int i = 0; i < toneViews.length; i++) {
            View view = toneViews[i];
            if (view instanceof ViewGroup && v == view) {
                ViewGroup container = (ViewGroup) view;
                if (MultiRoleManager.getInstance().isAiMultiRoleOn()) {
                    // 关闭智能多角色
                    setAiCheckboxChecked(false);
                    postRefresh();
                }
                saveTone(i);
                selectTone(i, container);
                break;
            }
        }
    }

    public void onResume() {
        // Only when the AI checkbox flag is set does it queue a refresh and mark pendingRefresh.
        if (MultiRoleManager.getInstance().aiCheckboxChecked) {
            postRefresh();
            pendingRefresh = true;
        }
    }

    /**
     * When smartMultiRole is true and the menu already exists, only the AI status is refreshed;
     * otherwise the views are rebuilt from the host. With no host, or no View tag, toneViews keeps
     * its old value, and if that is null the final selectTone call does nothing.
     */
    public void bindMenu(boolean smartMultiRole) {
        if (!TtsToneConfig.initialized || toneItems == null) {
            AppRuntime.getAppContext();
            TtsToneConfig.init();
            toneItems = VoicePlayManager.l0();
        }
        if (menuView != null && smartMultiRole) {
            updateAiStatus();
            return;
        }
        DeviceState device = DeviceState.getInstance(AppRuntime.getAppContext());
        ReaderHost readerView = device.host;
        if (readerView != null) {
            menuView = readerView.createView("GET_TONE_MENU_VIEW", null);
            // The tags form a chain: the menu view's tag is the inner view that holds both groups,
            // and that inner view's tag is the outer container.
            if (menuView.getTag() instanceof View) {
                // This local shadows the field; from here down, menuView means the inner view.
                View menuView = (View) this.menuView.getTag();
                if (menuView.getTag() instanceof ViewGroup) {
                    menuContainer = (ViewGroup) menuView.getTag();
                }
                toneSelectView = menuView.findViewWithTag("tone_select_view");
                multiRoleView = menuView.findViewWithTag("multi_role_view");
                toneViews = new View[8];
                toneViews[0] = toneSelectView.findViewWithTag("rl_tone_high_male");
                toneViews[1] = toneSelectView.findViewWithTag("rl_tone_high_female");
                toneViews[2] = toneSelectView.findViewWithTag("rl_tone_normal_male");
                toneViews[3] = toneSelectView.findViewWithTag("rl_tone_normal_female");
                toneViews[4] = toneSelectView.findViewWithTag("rl_tone_high_male_low");
                toneViews[5] = toneSelectView.findViewWithTag("rl_tone_high_female_low");
                toneViews[6] = toneSelectView.findViewWithTag("rl_tone_normal_male_low");
                toneViews[7] = toneSelectView.findViewWithTag("rl_tone_normal_female_low");
                // Every slot gets the click listener, but only RelativeLayout slots have their
                // TextView children labelled with getToneName(i).
                for (int i = 0; i < toneViews.length; i++) {
                    View toneView = toneViews[i];
                    toneView.setOnClickListener(this);
                    if (!(toneView instanceof RelativeLayout)) {
                        continue;
                    }

                    RelativeLayout rl = (RelativeLayout) toneView;
                    for (int j = 0; j < rl.getChildCount(); j++) {
                        View textView = rl.getChildAt(j);
                        if (textView instanceof TextView) {
                            ((TextView) textView).setText(getToneName(i));
                        }
                    }
                }
                // 智能多角色
                View multiRootView = multiRoleView.findViewWithTag("layoutMRTRoot");
                View line = multiRoleView.findViewWithTag("viewLine");
                TextView title = multiRoleView.findViewWithTag("textTitle");
                voiceAnimView = multiRoleView.findViewWithTag("image_voice_anim");
                multiRoleSwitch = multiRoleView.findViewWithTag("checkbox_muti_role_switch");
                subTitleText = multiRoleView.findViewWithTag("text_sub_title");
                vipTagImage = multiRoleView.findViewWithTag("image_user_vip_tag");
                tryListenText = multiRoleView.findViewWithTag("text_try_listen");
                multiRoleSwitch.setOnClickListener(this);
            }
        }

        // 默认选中
        int curIndex = Math.max(TtsToneConfig.getSpeakerIndex(), 0);
        if (TtsToneConfig.isHardTone()) {
            curIndex = curIndex % 4 + 4; // 硬音色
        }
        selectTone(curIndex, null);
    }

    /**
     * Resolves the container from toneViews when none is given; an out-of-range index, a missing
     * array or a slot that is already selected leaves everything unchanged.
     */
    public final void selectTone(int index, ViewGroup container) {
        if (container == null && toneViews != null && index >= 0 && index < toneViews.length) {
            View view = toneViews[index];
            if (view instanceof ViewGroup) {
                container = (ViewGroup) view;
            }
        }
        if (container != null && selectedView != container) {
            // Whether the new slot is hard is taken from its index alone and decides both the
            // reset of the old slot and the restyling.
            boolean isHardTone = index > 3; // 是否硬音
            ViewGroup previousView = selectedView;
            selectedView = container;
            // The old slot loses its check icon, and its TextViews from child 4 onward go back to
            // NC3; their background is reset only when the new slot is hard.
            if (previousView != null) {
                // 取消之前选中的 checked_icon
                if (previousView.getChildAt(1) != null) {
                    previousView.getChildAt(1).setVisibility(View.GONE);

                    for (int i = 4; i < previousView.getChildCount(); i++) {
                        View textView = previousView.getChildAt(i);
                        if (textView instanceof TextView) {
                            TextView tv = (TextView) textView;
                            AppRuntime.getAppContext();
                            tv.setTextColor(ColorUtil.getColor(R$color.NC3));
                            // 硬音色 取消选中背景.恢复灰色
                            if (isHardTone) {
                                tv.setBackground(ResourceUtils.getDrawable(ResourceUtils.isNightMode() ? "novel_tts_tone_background_night_unselect" : "novel_tts_tone_background"));
                            }
                        }
                    }
                }
            }
            // 刷新音色样式
            refreshToneStyles(isHardTone);
            updateAiStatus();
        }

    }

    /**
     * Resets the loader and clears the AI checkbox flag, then asks the current ReaderContext's
     * ttsPlayer to switch speaker; AppState.current must be a ReaderContext. If there is no
     * player, only the reset and the flag change take effect.
     */
    public void startTonePlayback(int index , boolean reSpeak) {
        ExpTransLoader.getInstance().reset();
        setAiCheckboxChecked(false);
        ReaderContext context = (ReaderContext) AppState.current;
        if (context.ttsPlayer != null) {
            if (toneCallback == null) {
                toneCallback = new TtsActionCallback(this, null);
            }
            context.ttsPlayer.switchSpeaker(index, toneCallback, reSpeak);
        }
    }

    /**
     * Indexes 0–3 give name and higher indexes give the hardName of index % 4; for example 6 gives
     * toneItems.get(2).hardName. A negative index, a null list or fewer than four items gives "".
     */
    public final String getToneName(int index) {
        String name = "";
        if (index >= 0 && toneItems != null && toneItems.size() >= 4) {
            if (index < 4) {
                name = toneItems.get(index).name;
            } else {
                name = toneItems.get(index % 4).hardName;
            }
        }
        return name;
    }

    /**
     * First resets every hard slot (4–7) to NC3, normal typeface and the unselected background,
     * then, only if hardTone is true and selectedView is a RelativeLayout, makes its TextViews
     * bold NC1 with the selected background. Normal slots are never touched. In day mode both
     * backgrounds use the same drawable, so only colour and weight mark the choice.
     */
    public final void refreshToneStyles(boolean hardTone) {
        // 重置硬音样式
        for (int i = 4; i < toneViews.length; i++) {
            View view = toneViews[i];
            if (view instanceof RelativeLayout) {
                RelativeLayout rl = (RelativeLayout) view;
                for (int j = 0; j < rl.getChildCount(); j++) {
                    View textView = rl.getChildAt(j);
                    if (textView instanceof TextView) {
                        TextView tv = (TextView) textView;
                        AppRuntime.getAppContext();
                        tv.setTextColor(ColorUtil.getColor(R$color.NC3));
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tv.setBackground(ResourceUtils.getDrawable(ResourceUtils.isNightMode() ? "novel_tts_tone_background_night_unselect" : "novel_tts_tone_background"));
                    }
                }
            }
        }

        // 只选中硬音 与 当前选中那个一致的View的背景 && 字体颜色  && 字体type
        if (selectedView == null || !hardTone) {
            return;
        }
        if (selectedView instanceof RelativeLayout) {
            for (int j = 0; j < selectedView.getChildCount(); j++) {
                View textView = selectedView.getChildAt(j);
                if (textView instanceof TextView) {
                    TextView tv = (TextView) textView;
                    AppRuntime.getAppContext();
                    tv.setTextColor(ColorUtil.getColor(R$color.NC1));
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv.setBackground(ResourceUtils.getDrawable(ResourceUtils.isNightMode() ? "novel_tts_tone_background_night_select" : "novel_tts_tone_background"));
                }
            }
        }
    }

    // 投递音色刷新任务
    public final void postRefresh() {
        TaskScheduler.postDelayed(new ToneRefreshTask(this), 0L);
    }

    public final void setAiCheckboxChecked(boolean selected) {
        // The in-memory flag and the persisted key are written together; checking also turns the
        // hard tone off, while unchecking leaves the hard flag as it is.
        MultiRoleManager.getInstance().aiCheckboxChecked = selected;
        if (selected) {
            TtsToneConfig.setHardToneEnabled(false);
        }
        MultiRoleManager.getInstance().putBoolean("key_tts_ai_checkbox_checked", selected);
    }

    /**
     * 保存所选音色
     */
    public final void saveTone(int index) {
        String isVoice;
        // For a normal slot with network type 0, the host's TTS engine is switched to 1 before the
        // hard flag is cleared.
        if (index <= 3) { // 普通音色
            if (NetworkChecker.getNetworkType(AppRuntime.getAppContext()) == 0) {
                ReaderHost readerView = DeviceState.getInstance(AppRuntime.getAppContext()).host;
                if (readerView != null) {
                    readerView.switchTtsEngine(1);
                }
            }
            TtsToneConfig.setHardToneEnabled(false);
            isVoice = "0";
        } else { // 硬音
            // A hard slot is stored as its speaker: slot 7 saves speaker "3" with isVoice "1".
            MultiRoleManager.getInstance().prepareHardTone();
            index = index % 4;
            TtsToneConfig.setHardToneEnabled(true);
            isVoice = "1";
        }
        String speaker = String.valueOf(index);
        VoiceMessageBuilder.getInstance().selectedMultiRolesMessage(isVoice, speaker);
        // Every save turns multi-role off, whichever row was chosen.
        MultiRoleManager.getInstance().setMultiRoleActive(false);
        TtsToneConfig.putString("speaker", "" + index);
        ExpTransLoader.getInstance().refresh();
    }

    public final void updateAiStatus() {
        // Does nothing until bindMenu has set menuView, because the steps below use the views
        // built there.
        if (menuView == null) {
            return;
        }
        ReadSettings settings = MultiRoleManager.getInstance().getSettings();
        boolean fullVisible = TtsFeatureConfig.getInstance().isMultiRoleEnabled();
        settings.autoScroll = fullVisible;
        // With the feature off, both the multi-role group and the container are hidden and the
        // normal tone is shown.
        if (!fullVisible) {
            multiRoleView.setVisibility(View.GONE);
            menuContainer.setVisibility(View.GONE);
            applyAiMode(false);
            return;
        }
        multiRoleView.setVisibility(View.VISIBLE);
        menuContainer.setVisibility(View.VISIBLE);
        if (!settings.vertical) {
            multiRoleSwitch.setChecked(false);
            applyAiMode(false);
            subTitleText.setText("智能识别小说角色，会员专享特权");
            return;
        }
        multiRoleSwitch.setChecked(true);
        // When settings.nightMode is set, try-listen is hidden, the VIP tag is selected,
        // settings.fontName is added to the subtitle, and the mode follows isAiMultiRoleOn without
        // any countdown text.
        if (settings.nightMode) {
            tryListenText.setVisibility(View.GONE);
            vipTagImage.setSelected(true);
            postRefresh();
            subTitleText.setText("会员专享AI多角色朗读特权，还剩下" + settings.fontName);
            if (MultiRoleManager.getInstance().isAiMultiRoleOn()) {
                applyAiMode(true);
            } else {
                applyAiMode(false);
            }
            return;
        } else {
            vipTagImage.setSelected(false);
            tryListenText.setVisibility(View.VISIBLE);
            int userStatus = MultiRoleManager.getInstance().getUserStatus(false);
            // Only statuses 1, 102 and 103 continue; for any other status try-listen is made
            // INVISIBLE, which keeps its layout space, and the mode is forced off.
            if (userStatus != 102 && userStatus != 1 && userStatus != 103) {
                tryListenText.setVisibility(View.INVISIBLE);
                multiRoleSwitch.setChecked(false);
                applyAiMode(false);
                subTitleText.setText("智能识别小说角色，会员专享特权");
                return;
            }
            boolean status = MultiRoleManager.getInstance().isAiMultiRoleOn();
            if (status) {
                applyAiMode(true);
                // When no remaining seconds are left, the trial length is used for 102 and 103;
                // status 1 keeps the stored value.
                int curTime = MultiRoleManager.getInstance().remainingSeconds;
                if (curTime <= 0) {
                    if (userStatus == 102) {
                        curTime = MultiRoleManager.getInstance().getTrialSeconds(true);
                    } else if (userStatus == 103) {
                        curTime = MultiRoleManager.getInstance().getTrialSeconds(false);
                    }
                }
                updateTimeText(curTime);
                return;
            }
            // With the mode off, the persisted checkbox is cleared and the code falls through to
            // applyAiMode(false).
            MultiRoleManager.getInstance().putBoolean("key_tts_ai_checkbox_checked", false);
            subTitleText.setText("智能识别小说角色，会员专享特权");
        }
        applyAiMode(false);
    }

    public void updateTimeText(int totalSeconds) {
        if (subTitleText == null) {
            return;
        }
        // For example, 125 seconds becomes 2 minutes and 5 seconds; the last argument is true in
        // day mode.
        int minutes = totalSeconds / 60;
        int remainingSeconds = totalSeconds % 60;
        subTitleText.setText(TimeTextFormatter.format(minutes, remainingSeconds, !ResourceUtils.isNightMode()));
    }

    @Override
    public void onTimeChanged(int i, int iTime) {
        updateTimeText(iTime);
    }

    public void onMultiRoleChanged(String broadcastDataIfExists) {
        // Boolean.parseBoolean returns true only for "true" in any case, and null gives false. A
        // true value picks the hard row: speaker 3 becomes slot 7.
        boolean isMultiRole = Boolean.parseBoolean(broadcastDataIfExists);
        int wantTone = Math.max(0, TtsToneConfig.getSpeakerIndex()) % 4;
        int index = isMultiRole ? wantTone + 4 : wantTone;
        saveTone(index);
        // If toneViews has not been built, the tone is still saved, but nothing is selected on
        // screen.
        View obtainedView = toneViews != null && index >= 0 && index < toneViews.length ? toneViews[index] : null;
        if (obtainedView instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) obtainedView;
            if (MultiRoleManager.getInstance().isAiMultiRoleOn()) {
                // 关闭智能多角色
                setAiCheckboxChecked(false);
                postRefresh();
            }
            selectTone(index, container);
        }
    }

    @Override
    public void onAiStatusChanged(int aInt) {
        // Clears the persisted checkbox, switches to speaker 1 for 102 or speaker 2 for 103
        // without re-speaking, then refreshes the status display.
        MultiRoleManager.getInstance().putBoolean("key_tts_ai_checkbox_checked", false);
        if(aInt == 102){
            startTonePlayback(1,false);
        }else if(aInt == 103){
            startTonePlayback(2,false);
        }
        updateAiStatus();
    }

    public final void startPlayback(int timeLeft, int status) {
        // Removes any listener registered under this class before anything else, so in nightMode
        // the listener stays removed and no countdown starts.
        MultiRoleManager.getInstance().removeListener(instance.getClass());
        ReadSettings settings = MultiRoleManager.getInstance().getSettings();
        if (settings.nightMode) {
            return;
        }
        // Registers the singleton, not this object, and then starts a countdown of timeLeft
        // seconds for the given status.
        MultiRoleManager.getInstance().addListener(instance);
        MultiRoleManager.getInstance().startCountdown(timeLeft, status);
    }

    public void applyAiMode(boolean enable) {
        if (enable) {
            MultiRoleManager.getInstance().getSettings().autoScroll = TtsFeatureConfig.getInstance().isMultiRoleEnabled();
            menuContainer.setVisibility(View.VISIBLE);
            // The wave animation takes 1 in night mode and 0 in day mode; the check icon is hidden
            // and selectedView is cleared, so no slot stays highlighted.
            voiceAnimView.play(ResourceUtils.isNightMode() ? 1 : 0);
            multiRoleSwitch.setChecked(true);
            if (selectedView != null && selectedView.getChildAt(1) != null) {
                selectedView.getChildAt(1).setVisibility(View.GONE);
            }
            selectedView = null;
            VoiceMessageBuilder.getInstance().updateToneTextMessage("AI多角色");
        } else {
            voiceAnimView.stop(ResourceUtils.isNightMode() ? 1 : 0);
            menuContainer.setVisibility(View.GONE);
            multiRoleSwitch.setChecked(false);
            // Works out the slot in the same way as bindMenu (-1 becomes 0, plus 4 if hard) so
            // that the label matches the stored tone.
            int index = TtsToneConfig.getSpeakerIndex();
            if (index == -1) {
                index = 0;
            }
            if (TtsToneConfig.isHardTone()) {
                index += 4;
            }
            VoiceMessageBuilder.getInstance().updateToneTextMessage(getToneName(index));
            // Only fills selectedView when it is empty, so an existing highlight is kept and just
            // has its check icon shown.
            if (selectedView == null && toneViews[index] instanceof ViewGroup) {
                // 赋值新选中
                selectedView = (ViewGroup) toneViews[index];
            }
            if (selectedView != null && selectedView.getChildAt(1) != null) {
                selectedView.getChildAt(1).setVisibility(View.VISIBLE);
            }
        }
    }

    public String getCurrentToneName() {
        String str = "";
        // "AI多角色" is returned only when the feature is enabled, the mode is on and the network is
        // available; otherwise the stored tone's name is used, for example speaker 1 with the hard
        // flag gives slot 5, toneItems.get(1).hardName.
        if (!TtsFeatureConfig.getInstance().isMultiRoleEnabled() ||
                !MultiRoleManager.getInstance().isAiMultiRoleOn() ||
                !NetworkChecker.isNetworkAvailable(AppRuntime.getAppContext())
        ) {
            int index = TtsToneConfig.getSpeakerIndex();
            if (index == -1) {
                index = 0;
            }
            if (TtsToneConfig.isHardTone()) {
                index += 4;
            }
            str = getToneName(index);
        } else {
            str = "AI多角色";
        }
        return str;
    }
}
