/*
 * Opens a download flow for a novel whose values arrive in the launching intent, and runs every
 * step as a message on a Handler. onCreate posts the message type taken from the intent, which
 * defaults to a download check. That check shows a loading view, validates the novel values and
 * starts a DownloadTask whose callback holds this activity. Any failure posts an error message
 * that finishes the activity with a network-error toast. An OfflineInfo message either shows a
 * confirm dialog whose text comes from buildTotalItems and createDialogView, or branches on its
 * item type to a free-time lookup, login or a toast.
 */
package com.baidu.searchbox.story;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.ext.widget.dialog.BdDialog;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.example.novelaarmerge.R$color;
import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;
import com.example.novelaarmerge.R$string;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;

import sdk.base.util.text.StringUtils;
import sdk.core.novel.common.dialog.ConfirmClickListener;
import sdk.core.novel.common.dialog.TraceClickListener;
import app.novel.sdk.base.context.AppContext;
import sdk.core.app.theme.manager.ThemeInflater;
import sdk.core.novel.common.stat.LoginEvent;
import sdk.core.novel.common.stat.LoginTracker;
import app.novel.freetime.FreeInfoListener;
import app.novel.freetime.FreeTimeManager;
import app.novel.freetime.NovelFreeInfo;
import novel.core.base.feature.reader.data.StoryDataManager;
import app.story.loader.AppSettings;
import sdk.core.novel.story.DownloadCallback;
import sdk.core.novel.story.OfflineConfirmListener;
import sdk.core.novel.story.TraceLogger;
import sdk.core.novel.story.download.DownloadTask;
import sdk.core.novel.story.download.util.StoryDownloadUtil;
import sdk.core.novel.story.offline.OfflineInfo;
import sdk.core.novel.ui.theme.base.dialog.list.item.TotalItem;
import app.novel.ui.color.ColorUtil;

import platform.novel.app.ui.base.activity.BaseNovelActivity;
import novel.lib.widget.login.nav.LoginNavigator;
import reader.engine.core.widget.toast.impl.ReaderToast;

@SuppressWarnings("deprecation")
public class PayDownloadCoreStoryActivity extends BaseNovelActivity {

    public static boolean enabled;

    public static final boolean DEBUG = AppContext.DEBUG;

    /**
     * Holds the activity only weakly, so a message handled after the activity has been collected
     * is dropped; every case first resolves the activity and returns if it is gone.
     */
    public static class ActivityHandler extends Handler { 
	    public WeakReference<PayDownloadCoreStoryActivity> activityRef; 
	 
	    public ActivityHandler(PayDownloadCoreStoryActivity activity) { 
	        activityRef = new WeakReference<PayDownloadCoreStoryActivity>(activity); 
	    } 
	 
	    @Override 
	    public void handleMessage(Message msg) { 
	        super.handleMessage(msg); 
	        if (activityRef == null) { 
	            return; 
	        } 
	        final PayDownloadCoreStoryActivity activity = activityRef.get();
	        if (activity == null) { 
	            return; 
	        } 
	        switch (msg.what) {
	        	case MSG_CHECK_DOWNLOAD: {
	        	    // The loading view replaces the content before the download task starts, so it
	        	    // stays on screen while the task's callback is pending.
	        	    activity.setContentView(new LoadingView(activity, null));
	        	    PayDownloadCoreStoryActivity.checkDownloadState(activity);
	        	    break;
	        	}
	        	// Finishing here ends the whole flow, while MSG_NET_ERROR below shows the same
	        	// toast but keeps the activity open.
	        	case MSG_ERROR: {
	        	    activity.finish();
	        	    ReaderToast.makeRes(activity, R$string.novel_net_error).show(false);
	        	    break;
	                }
	        	case MSG_NET_ERROR:{
	        	    ReaderToast.makeRes(activity, R$string.novel_net_error).show(false);
	        	    break;
	        	}
	        	case MSG_SHOW_DIALOG: {
	        	    OfflineInfo info = (OfflineInfo) msg.obj;
	        	    showDownloadDialog(activity, info);
	        	    StoryDataManager db = StoryDataManager.getInstance();
	        	    // The dialog has already been built from info at this point, so zeroing the
	        	    // size for a novel stored offline affects only later readers of this
	        	    // OfflineInfo, not the text shown.
	        	    if (db.isOffline(db.toKey(getNovelId(activity)))) {
	        		info.setSize(0L);
	        	    }
	        	    break;
	        	}
	        	case MSG_REGIST_TIME_FREE: {
	        	    final OfflineInfo offlineInfo = (OfflineInfo) msg.obj;
	        	    // Type 100 asks the free-time service first. If the novel is free now or has
	        	    // membership info, that state is reported, login opens and this activity
	        	    // closes; otherwise the same OfflineInfo is re-posted as MSG_SHOW_DIALOG. A
	        	    // novel id of zero or less sends no request and shows no dialog.
	        	    if (offlineInfo.totalItem.type == 100) {
	        		if (getNovelId(activity) > 0) {
	        		    FreeTimeManager.getInstance().requestFreeInfo(getNovelId(activity), new FreeInfoListener() {
            				@Override
            				public void onFreeInfo(NovelFreeInfo freeInfo) {
            				    if (null != freeInfo && (freeInfo.isFreeForNow || freeInfo.membership != null)) {
            					if (freeInfo.isFreeForNow) {
            					    FreeTimeManager.getInstance().reportFree("", "");
            					}else if (freeInfo.membership != null){
            					    FreeTimeManager.getInstance().reportFree("membership", "");
            					}
            					LoginNavigator.open(activity);
            					activity.finish();
            				    }else {
            					Message msgShowDialog = Message.obtain();
            					msgShowDialog.what = MSG_SHOW_DIALOG;
            					msgShowDialog.obj = offlineInfo;
            					// Re-posting routes the dialog through the MSG_SHOW_DIALOG case,
            					// so the offline-size step there runs as well.
            					PayDownloadCoreStoryActivity.getHandler(activity).sendMessage(msgShowDialog);
            				    }
            				}
            			    });
	        		}
	        	    } else if(offlineInfo.totalItem.type == 200){
	        		LoginTracker pgTracker = new LoginTracker();
	        		LoginNavigator.open(activity);
	        		LoginEvent congEvent = new LoginEvent("login", "native", "novel_download");
	        	    } else if(offlineInfo.totalItem.type == 101){
	        		Long novelId = null;

	        		if (getNovelValues(activity) != null) {
	        		    novelId = getNovelValues(activity).getAsLong("");
	        		}
	        		AppSettings.showToast(activity, R$string.offline_pay_dialog_toast_text, String.valueOf(novelId), "", "offline");
	        	    }
	        	    break;
	        	}
        	}
    	}
    }

    /**
     * These values double as the MSG_TYPE_KEY intent extra, so a caller can start the activity
     * directly at any of these steps.
     */
    private static final int MSG_CHECK_DOWNLOAD = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_NET_ERROR = 3;
    private static final int MSG_REGIST_TIME_FREE = 4;
    private static final int MSG_SHOW_DIALOG = 5;
    
    /**
     * novelValues comes from the intent; novelId and lastCid are filled only by
     * checkDownloadState.
     */
    public ContentValues novelValues;
    public String lastCid;
    public Long novelId;

    /**
     * Created by the field initializer, so it exists before onCreate posts the first message.
     */
    public Handler handler = new ActivityHandler(this);
    
    /**
     * Static accessors let the nested handler class and its anonymous listener reach instance
     * state.
     */
    public static Handler getHandler(PayDownloadCoreStoryActivity activity) {
	return activity.handler;
    }

    public static ContentValues getNovelValues(PayDownloadCoreStoryActivity activity) {
	return activity.novelValues;
    }

    public static Long getNovelId(PayDownloadCoreStoryActivity activity) {
	return activity.novelId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// An invalid page finishes at once and posts nothing.
	if (!isPageValid()) {
	    finish();
	    return;
	}

	Intent intent = getIntent();
	// May be null; the check step turns a null into MSG_ERROR.
	novelValues = (ContentValues) intent.getParcelableExtra("key_novel_values");

	int msgType = intent.getIntExtra("MSG_TYPE_KEY", MSG_CHECK_DOWNLOAD);
	// The message is posted, not handled inline, so its work runs after onCreate returns.
	handler.sendEmptyMessage(msgType);
    }

    public static void checkDownloadState(final PayDownloadCoreStoryActivity activity) {
	// Preconditions in order: values present and downloads enabled, then a non-null id of zero or
	// more. Each failure posts MSG_ERROR and returns. Example: an id of -1 stops here, while 0
	// passes.
	if (activity.novelValues == null || !StoryDownloadUtil.isEnabled()) {
	    Message msg = Message.obtain();
			msg.what = MSG_ERROR;
			activity.handler.sendMessage(msg);
	    return;
	}
	activity.novelId = activity.novelValues.getAsLong("");
	if (activity.novelId == null || activity.novelId < 0) {
	    Message msg = Message.obtain();
			msg.what = MSG_ERROR;
			activity.handler.sendMessage(msg);
	    return;
	}
    
	activity.novelValues.getAsBoolean("key_exist_story");
	activity.lastCid = activity.novelValues.getAsString("key_last_cid");
	DownloadTask task = new DownloadTask(activity.novelId);
	// A missing or empty last chapter id keeps whatever cid the task was created with.
	if (!TextUtils.isEmpty(activity.lastCid)) {
	    task.cid = activity.lastCid;
	}
	task.callback = new DownloadCallback(activity);
	// A false return from start() is reported like any other error.
	if (!task.start()) {
	    Message msg = Message.obtain();
	    msg.what = MSG_ERROR;
	    activity.handler.sendMessage(msg); 
	}
    }

    /**
     * Static entry used by the handler to reach the instance dialog method.
     */
    public static void showDownloadDialog(PayDownloadCoreStoryActivity activity, OfflineInfo info) {
	activity.showOfflineDialog(info);
    }

    @SuppressLint("PrivateResource")
	public final View createDialogView(Context context, OfflineInfo offlineInfo) {
	LayoutInflater inflater = LayoutInflater.from(context);
	RelativeLayout rl = (RelativeLayout) inflater.inflate(R$layout.novel_download_dlg, null, false);
	TextView msg = (TextView) rl.findViewById(R$id.msg);
	msg.setTextColor(ColorUtil.getColor(R$color.GC4));
	TextView view = (TextView) rl.findViewById(R$id.text1);
	view.setTextColor(ColorUtil.getColor(R$color.GC1));
	view.setText(buildTotalItems(offlineInfo).get(0).text);
	return rl;
	}

    /**
     * Returns a list holding exactly one TotalItem of type 100 whose text is the total-size line;
     * the free flag picks which title resource formats it.
     */
    public final ArrayList<TotalItem> buildTotalItems(OfflineInfo offlineInfo) {
	ArrayList<TotalItem> items = new ArrayList<TotalItem>();
	int resId = R$string.novel_offline_total_title;
	if (!offlineInfo.isFree) {
	    resId = R$string.novel_offline_pay_total_title;
	}
	// human-readable size of the offline package
	long size = offlineInfo.size;
	String sizeText;
	// Size tiers use 1024-based thresholds. Zero or less gives empty text and under 1024 gives the
	// raw number. Anything larger is divided by 1024, 1048576 or 1073741824 and shown with at most
	// two decimals. Example: 1536 gives 1536 / 1024 = 1.5, formatted "1.5"; 500 gives "500".
	if (size <= 0L) {
	    sizeText = "";
	} else if (size < 1024L) {
	    sizeText = StringUtils.concat(size, "");
	} else {
	    Float value;
	    String unit;
	    if (size < 1048576L) {
		value = size / 1024.0F;
		unit = "";
	    } else if (size < 1073741824L) {
		value = size / 1048576.0F;
		unit = "";
	    } else {
		value = size / 1073741824.0F;
		unit = "";
	    }
	    sizeText = new DecimalFormat("####.##").format(value) + unit;
	}
	// sizeText is the format argument of the chosen title string.
	String total = getString(resId, sizeText);
	TotalItem totalItem = new TotalItem(total, 100);
	items.add(totalItem);
	return items;
    }

    @SuppressLint("PrivateResource")
	public final void showOfflineDialog(final OfflineInfo offlineInfo) {
	// Nothing is shown once the activity is finishing, for example after MSG_ERROR.
	if (PayDownloadCoreStoryActivity.this.isFinishing()) {
	    return;
	}
	String title = getString(R$string.story_offline);
	// Inflated with the application context, so the text colours are set explicitly in
	// createDialogView rather than taken from the activity theme.
	View view = createDialogView(getApplicationContext(), offlineInfo);

	OfflineConfirmListener confirmListener = new OfflineConfirmListener(PayDownloadCoreStoryActivity.this);
	TraceLogger traceLogger = new TraceLogger(PayDownloadCoreStoryActivity.this);

	BdDialog.Builder builder = new BdDialog.Builder()
	  .setTitle(title);
	builder.contentView = view;
	// The first button hands confirmation to OfflineConfirmListener and the second only reaches
	// TraceLogger; both are bound to this activity.
	builder
	  .addButton(
		new BdDialog.ButtonItem("", ThemeInflater.resolveColor("R.color.GC1"),
		      new ConfirmClickListener(confirmListener)))
	  .addButton(
		new BdDialog.ButtonItem("",ThemeInflater.resolveColor("R.color.GC1"),
		      new TraceClickListener(traceLogger))).show();
	}
   
}
