/*
 * Three-image ad with a download button, built on InnerThreeAdView with its own layout. On a
 * resume made while not resumed, it schedules an AutoCloseTask on a new Handler. onPause cancels
 * that task and pauses the button. withDownloadMode starts a DownloadController and forwards the
 * button's download click and state changes to the listener.
 */
package ad.inner.view;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;
import com.example.novelaarmerge.R;

import sdk.novel.core.reader.business.NovelLogger;
import app.novel.core.module.ad.inner.support.AutoCloseTask;
import app.novel.core.module.ad.inner.support.DownloadHelper;
import app.novel.detail.DownloadController;
import app.novel.ad.reader.ImageBinder;

@SuppressLint("ViewConstructor")
public class InnerThreeDownloadAdView extends InnerThreeAdView {
    public NovelAdInnerDownloadBtnView downloadBtnView;
    public InnerThreeDownloadAdView(boolean showPlaceholder) {
        super(showPlaceholder);
    }

    public static NovelAdInnerDownloadBtnView getDownloadBtnView(InnerThreeDownloadAdView adView) {
        return adView.downloadBtnView;
    }

    @Override
    public void onPrepare() {
        // Sets an empty callback, and does so only once downloadBtnView has been found.
        if (downloadBtnView != null) {
            downloadBtnView.setCallback(new NovelAdInnerDownloadBtnView.Callback() {
            });
        }
    }

    @Override
    public void bindClicks() {
        // Same registrations as the parent. The download button reports through the listener set
        // in withDownloadMode, not through onClick.
        setOnClickListener(this);
        if (titleView != null) {
            titleView.setOnClickListener(this);
        }
        if (imageView1 != null) {
            imageView1.setOnClickListener(this);
        }
        if (imageView2 != null) {
            imageView2.setOnClickListener(this);
        }
        if (imageView3 != null) {
            imageView3.setOnClickListener(this);
        }
    }

    @Override
    public void findViews() {
        // The parent's lookup runs first for title, images and sign, then the button is found in
        // this layout.
        super.findViews();
        downloadBtnView = (NovelAdInnerDownloadBtnView) findViewById(R.id.inner_download_btn_view);
    }

    @Override
    public int getLayoutId() { return R.layout.novel_view_ad_inner_three_download; }

    @Override
    public void loadImage() {
        if (imageView1 != null) {
            ImageBinder.bind(imageView1, imageUrl1, !showPlaceholder);
        }
        if (imageView2 != null) {
            ImageBinder.bind(imageView2, imageUrl2, !showPlaceholder);
        }
        if (imageView3 != null) {
            ImageBinder.bind(imageView3, imageUrl3, !showPlaceholder);
        }
    }

    @Override
    public void onPause() {
        resumed = false;
        if (listener != null) {
            listener.onPause();
        }

        // Removes a pending AutoCloseTask and drops the handler, so a pause before the delay ends
        // stops the task from running. onResume builds a fresh handler.
        if (handler != null && closeTask != null) {
            handler.removeCallbacks(closeTask);
        }
        handler = null;
        if (downloadBtnView != null) {
            downloadBtnView.pause();
        }
    }

    @Override
    public void onResume() {
        if (downloadBtnView != null) {
            downloadBtnView.resume();
        }
        // Scheduling happens only while resumed is false, so repeated onResume calls without a
        // pause post no extra task, and any earlier task is removed first. The delay comes from
        // the listener, or is 3000 ms when there is none; a listener returning 5000 posts the task
        // 5 s out. new Handler() needs a Looper on the calling thread. Any exception here is
        // logged, and the resume still goes on.
        if (!resumed) {
            resumed = true;

            try {
                if (handler != null && closeTask != null) {
                    handler.removeCallbacks(closeTask);
                }
                closeTask = new AutoCloseTask(this);
                handler = new Handler();
                int delay = listener != null ? listener.getCloseDelay() : 3000;
                handler.postDelayed(closeTask, delay);
            } catch (Exception e) {
                NovelLogger.error(e.toString());
            }
        }
        if (listener != null) {
            listener.onResume();
        }
    }

    public void setNovelAdInnerDownloadHelper(DownloadHelper downloadHelper) {
        if (downloadBtnView != null) {
            downloadBtnView.setNovelAdInnerDownloadHelper(downloadHelper);
        }
    }

    /**
     * Needs both a button and a controller, or nothing changes. The controller is started right
     * after it is handed to the button.
     */
    public InnerThreeDownloadAdView withDownloadMode(DownloadController downloadController){
        if (downloadBtnView != null && downloadController != null) {
            downloadBtnView.setDownloadMode(downloadController);
            downloadController.start();
            downloadBtnView.setListener(new NovelAdInnerDownloadBtnView.DownloadListener() {
                @Override
                public void onDownloadClick() {
                    if (listener != null) {
                        listener.onDownloadClick();
                    }
                }

                @Override
                public void onDownloadStateChanged() {
                    if (listener != null) {
                        listener.onDownloadStateChanged();
                    }
                }
            });

        }
        return this;
    }
}
