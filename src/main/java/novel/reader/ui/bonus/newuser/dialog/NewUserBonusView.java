/*
 * Presents a new-user bonus popup that either closes or sends the user to a login screen, and
 * detects when that login is abandoned. The read and guest-free buttons call startLogin with
 * different source strings; it sets pendingLogin and starts the login activity. When the host
 * activity resumes with pendingLogin still set, an aborted-login stat is reported and the flag
 * cleared. Login event subscriptions are added on attach and removed on detach, and getPopupType
 * turns the bonus data into the label used in every stat.
 */
package novel.reader.ui.bonus.newuser.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import sdk.novel.base.feature.bonus.event.LoginEvent;
import sdk.novel.base.feature.bonus.dialog.LoginEventObserver;
import sdk.novel.base.feature.bonus.dialog.LoginEventListener;
import sdk.novel.base.feature.bonus.task.NewUserBonusTask;
import sdk.novel.base.module.rx.bus.AppUtils;
import ixvetro.core.novel.util.NovelUtils;
import sdk.novel.base.platform.config.DebugConfig;
import sdk.novel.base.event.EventBus;

@SuppressLint("ViewConstructor")
public class NewUserBonusView extends FrameLayout implements View.OnClickListener, NovelFloatGuideActivity.ActivityCallback {

    public static final String TAG = "ea";

    public static long lastShownId = -1;

    public BdBaseImageView readButton;
    public BdBaseImageView guestFreeButton;
    public BdBaseImageView closeButton;
    public NewUserBonusInfo bonusData;
    /**
     * 已跳转登录页、尚未得到登录结果
     */
    public boolean pendingLogin;

    /**
     * oneDayAdopted wins over giftSelectable: both true gives "1days_adopted_popup", only
     * giftSelectable gives "gift_select_popup", and neither, or null data, gives
     * "7days_gift_popup".
     */
    public static String getPopupType(NewUserBonusInfo b) {
        boolean checked = b != null && b.giftSelectable;
        boolean isFirst = b != null && b.oneDayAdopted;
        String type;
        if (isFirst) {
            type = "1days_adopted_popup";
        } else {
            type = checked ? "gift_select_popup" : "7days_gift_popup";
        }
        return type;
    }

    public void setData(NewUserBonusInfo data) {
        bonusData = data;
        NovelContainerImageView imageView = findViewById(R.id.novel_new_user_bonus_image);
        // data must be non-null; giftSelectable chooses which of the two image URLs is loaded.
        imageView.setImageURI(data.giftSelectable ? data.giftSelectImageUrl : data.defaultImageUrl);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribing on attach and unsubscribing on detach ties the login subscriptions to the
        // time the view is on screen.
        registerEvents();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterEvents();

    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            closePopup();
        } else if (v == guestFreeButton) {
            startLogin("novel_guest1dayfree");
        } else if (v == readButton) {
            startLogin("novel_mianfeidu");
        }

    }

    @Override
    public void onActivityCreated(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A flag still set when the activity returns to the front means no login result arrived,
        // so the return is counted as an aborted login and the flag cleared so it is counted only
        // once.
        if (pendingLogin) {
            // 未完成登录操作，视为取消登录
            getContext();
            NovelUtils.ensureInitialized();
            NovelUtils.reportNovelStat("835", "click", getPopupType(bonusData), "fail_login_abort");
            pendingLogin = false;
        }
    }

    public void registerEvents() {
        boolean debug = DebugConfig.DEBUG;

        // Two separate subscribers for the same event class, each given this view.
        AppUtils.subscribe(this, LoginEvent.class, new LoginEventObserver(this));

        AppUtils.subscribe(this, LoginEvent.class, new LoginEventListener(this));
    }

    public void unregisterEvents() {
        boolean debug = DebugConfig.DEBUG;

        // Removes every registration held for this view on the shared bus instance.
        EventBus.getInstance().unregister(this);
    }

    public void closePopup() {
        // A NewUserBonusTask created with false is run before the popup's activity is finished.
        NewUserBonusTask task = new NewUserBonusTask(false);
        task.execute();
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * 登录逻辑
     */
    public void startLogin(String source) {
        getContext();
        NovelUtils.ensureInitialized();
        // Set before the login activity starts, so onActivityResumed sees it when the user comes
        // back.
        pendingLogin = true;
        Intent intent = new Intent(getContext(), ReaderLoginActivity.class);
        intent.putExtra("LOGIN_REQUEST_CODE", 1004);
        intent.putExtra("LOGIN_SOURCE", source);
        // NEW_TASK lets startActivity work even when getContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        boolean debug = DebugConfig.DEBUG;
    }

    protected NewUserBonusView() {
        super(null);
    }

}
