/*
 * Applies one book's free information to shared state and the UI. A null info means the fetch
 * failed, and the saved end time from the manager is used instead. A real info is handled in
 * order: auth and VIP go to AuthHolder, then one free state is chosen in the order membership,
 * seven-day free, limited free, none. Next come the guest-free dialog and the hourly countdown,
 * and last the VIP menu update or sync. The flag is passed unchanged to every show call on
 * FreeTimeManager.
 */
package app.novel.freetime;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import ext.shared.feature.device.DeviceState;
import sdk.core.novel.common.stats.reader.vip.VipStateSync;
import novel.newact.CountDownScheduler;
import app.novel.sdk.base.context.AppContext;
import app.story.loader.AppSettings;
import app.story.loader.AuthHolder;
import novel.core.sdk.story.task.TaskQueue;
import sdk.core.novel.story.vip.VipManager;

public class FreeInfoCallback implements FreeInfoListener {
    public final long bookId;
    public final Context context;
    public final boolean flag;
    public final FreeTimeManager manager;
    public FreeInfoCallback(FreeTimeManager manager, long bookId, Context context, boolean flag) {
        this.manager = manager;
        this.bookId = bookId;
        this.context = context;
        this.flag = flag;
    }

    @Override
    public void onFreeInfo(NovelFreeInfo info) {
        if (info == null) {
            // Fallback path: a tip is shown only when a positive end time was saved for this book.
            long time = manager.getFreeEndTime(bookId);
            if (time > 0) {
                manager.setFreeState("bookfree", "");
                NovelCoreReaderManagerCallbackImpl.dataLoaded = true;
                FreeTimeManager.showBookFreeTip(manager, context, time, flag);
            }
        } else {
            NovelCoreReaderManagerCallbackImpl.dataLoaded = info.isFreeForNow;

            AuthHolder holder = AuthHolder.instance;
            holder.authStatus = info.noAdAuth;
            VipInfo vipInfo = info.vipInfo;
            holder.vipInfo = vipInfo;
            if (vipInfo!=null && vipInfo.isVip) {
                VipManager.instance.refreshVipState();
            }

            FreeTimeManager.saveGiftRewardSchema(manager, bookId, info.giftRewardSchema);

            if (info.membership != null) {
                String toast = info.membership.toast;
                String txtPrefix = info.membership.txtPrefix;
                long endTime = info.membership.endTime;
                // Both sides are in seconds. The state value is "prefix:end", so prefix "A" and
                // end 1000 give "A:1000".
                if (endTime > System.currentTimeMillis() / 1000) {
                    manager.setFreeState("membership", txtPrefix + ":" + endTime);
                    DeviceState.get(AppContext.get()).sendEvent("7daysfree", null);
                }
                // The membership toast is shown even when the membership has already ended.
                if (!TextUtils.isEmpty(toast)) {
                    FreeTimeManager.showMembershipToast(manager, context, toast, flag);
                }
            } else if (info.in7DaysFree) {//7天免费
                String txtPrefix = info.txtPrefix;
                long endTime = info.sevenDaysEndTime;
                if (endTime > System.currentTimeMillis() / 1000) {
                    manager.setFreeState("7daysfree", txtPrefix + ":" + endTime);
                    DeviceState.get(AppContext.get()).sendEvent("7daysfree", null);
                }
                // The seven-day toast is shown whether or not the end time has passed.
                FreeTimeManager.showSevenDaysToast(manager, context, info.toast, flag);
            } else if (info.isFreeForNow) {//限免
                manager.setFreeState("bookfree", "");
                // The end time string holds seconds and is multiplied by 1000 for the tip.
                long endTime = AppSettings.parseLong(info.bookFreeEndTime);
                FreeTimeManager.showBookFreeTip(manager, context, endTime * 1000, flag);
            } else {
                manager.setFreeState("", "");
                DeviceState.get(AppContext.get()).sendEvent("7daysfree", null);
            }


            if (info.isGot) {
                // The compound assignment also rewrites info.guestFreeEndTime to milliseconds, and
                // that same info is passed to the dialog and FreeInfoHolder.
                long endTime = info.guestFreeEndTime *= 1000;
                // Milliseconds left, for example an end 5000 ms away gives 5000.
                long time = endTime - System.currentTimeMillis();
                if (time <= 0 || TextUtils.isEmpty(info.title) || TextUtils.isEmpty(info.imgUrl)
                        || TextUtils.isEmpty(info.desc) || TextUtils.isEmpty(info.buttonDoc)) {
                    // Returning here skips the countdown and the VIP handling at the end of the
                    // method.
                    return;
                }
                if (manager.shouldShowGuestFree(time)) {
                    manager.showGuestFreeDialog(context, info, time);
                }

                // Builds 23h down to 1h in milliseconds, the descending order the scheduler scans:
                // times[0]=82800000, times[22]=3600000.
                final long[] times = new long[23];//23个小时时间间隔
                long HOUR = 60 * 60 * 1000;
                for (int j = times.length - 1; j >= 0; j--) {
                    long t = (times.length - j) * HOUR;
                    times[j] = t;
                }
                // When a countdown is already running this also returns early, again skipping the
                // VIP handling.
                if (CountDownScheduler.running) {
                    return ;
                }
                // Scheduler gets the remaining milliseconds and the hour thresholds. Its reader
                // holds this callback and the info.
                CountDownScheduler cs = CountDownScheduler.getInstance(time, times);
                cs.reader = new FreeInfoHolder(this, info);
                cs.scheduleNext();
            }

            // VIP users get a menu event and a queue notice; non-VIP users get a state sync keyed
            // by the book id as a string.
            if (info.vipInfo != null){
                if(info.vipInfo.isVip){
                    DeviceState.get(AppContext.get()).sendEvent("update_vip_menu",null);
                    TaskQueue.notifyVipChanged();
                }
                else if(!info.vipInfo.isVip){
                    VipStateSync.update(false,"" + bookId);
                }
            }
        }
    }
}
