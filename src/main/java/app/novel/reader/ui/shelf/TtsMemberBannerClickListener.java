/*
 * On click, opens the "memberReaderTTS" member page with the top view's context and reports a
 * reader_setting click tagged AIrole_vipbanner. The tag separates it from the icon listener, which
 * opens the same page.
 */
package app.novel.reader.ui.shelf;

import android.view.View;

import com.baidu.searchbox.novel.reader.widget.NovelReaderMultyRoleTtsTopView;

import app.novel.sdk.reader.ui.support.AppUtils;

import feature.novel.vip.route.member.MemberPageRouter;

public class TtsMemberBannerClickListener implements View.OnClickListener {
    public final NovelReaderMultyRoleTtsTopView ttsTopView;

    public TtsMemberBannerClickListener(NovelReaderMultyRoleTtsTopView view) {
        this.ttsTopView = view;
    }

    @Override
    public void onClick(View v) {
        MemberPageRouter.with(ttsTopView.getContext()).open("memberReaderTTS");
        AppUtils.reportEvent("novel", "click", "reader_setting", "AIrole_vipbanner", null);
    }
}
