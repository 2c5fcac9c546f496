/*
 * Handles a successful purchase response by showing a clickable toast whose action adds the book
 * to the shelf, then posting an AdMeta event through TaskDispatcher. The result passed to process
 * is returned unchanged, so it remains available to whatever handles it next.
 */
package app.novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.example.novelaarmerge.R;

import app.ad.model.AdMeta;
import s.c.d.m.r.a.TaskDispatcher;
import s.c.d.q.d.ProcessResult;
import s.c.d.q.d.ResponseProcessor;
import u141d.u141d.u37a.u2d1.u1fbe.u2bb.NovelToast;

public class BuySuccessDialog extends ResponseProcessor {
    public final PayPreviewHolder owner;

    public BuySuccessDialog(PayPreviewHolder holder) {
        this.owner = holder;
    }

    @Override
    public ProcessResult process(ProcessResult result) {
        NovelToast toast = NovelToast.fromText(PayPreviewManager.getContext(owner.manager), PayPreviewManager.getContext(owner.manager).getResources().getString(R.string.novel_buy_successed_add_to_shelf)).setDuration(3);
        toast.actionListener = new BuySuccessShelfCallback(this);
        toast.showClickable();
        TaskDispatcher.postEvent(new AdMeta());
        return result;
    }

}
