/*
 * Checks novel detail responses and binds detail fields to views. The static validators inspect
 * the first item of a block, drop the invalid group from the response and report the error text.
 * An instance holds one detail model and a source tag. Each bind method shows a view with its
 * value or hides it when the value is empty. The two link listeners call back into openLink, which
 * opens the url and reports the click with the source tag.
 */
package app.novel.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;

import java.text.DecimalFormat;
import java.util.List;

import app.story.loader.BookUtils;
import app.novel.sdk.data.response.NovelResponse;
import app.novel.sdk.data.response.ResponseBlock;
import app.novel.sdk.data.response.ResponseGroup;
import app.novel.sdk.data.response.ResponseItem;
import app.novel.sdk.ui.stats.report.ErrorReporter;
import app.novel.sdk.ui.widget.helper.ColorUtil;
import app.support.text.Utils;
import reader.core.module.ad.constants.type.LinkType;
import reader.core.module.ad.model.app.detail.NovelDetailInfo;
import reader.core.module.error.model.info.ErrorInfo;

public class NovelDetailInfoBinder {
    public String sourceTag;
    public NovelDetailInfo info;

    /**
     * 构造方法
     *
     * @param info NovelDetail数据Model
     */
    public NovelDetailInfoBinder(NovelDetailInfo info, String source) {
        this.sourceTag = source;
        this.info = info;
    }

    /**
     * Returns true unless the block's first item carries detail info that exists and is invalid. A
     * missing block, an empty item list, a null first item and null detail info all pass. Only the
     * first item is checked.
     */
    public static boolean validateResult(ResponseBlock block, int blockType,
                                         NovelResponse response) {
        if (block == null) {
            return true;
        }
        List<ResponseItem> items = block.items;
        if ((items == null) || (items.size() == 0)) {
            return true;
        }
        ResponseItem item = items.get(0);
        if (item == null) {
            return true;
        }
        NovelDetailInfo info = item.detailInfo;
        if ((info == null) || (info.isValid())) {
            return true;
        }
        if (response != null && response.body != null) {
            // Removes the group at index blockType from the response, so the caller must pass the
            // group's current position.
            response.body.groups.remove(blockType);
        }
        // The message falls back to defaultMessage when it is empty.
        String errno = item.message;
        if (TextUtils.isEmpty(errno)) {
            errno = item.defaultMessage;
        }
        ErrorReporter.report(block.type, errno);
        return false;
    }

    public static boolean validateResponse(NovelResponse response) {
        ResponseBlock detailBlock = BookUtils.getDetailBlock(response);
        ResponseBlock cmsBlock = null;

        // A CMS block is looked for only when there are exactly two groups, and it is the first
        // block of group 1. With a single group, the CMS check never runs and the detail result
        // alone is returned.
        if ((response != null) && (response.body != null) && (response.body.groups != null)
                && (response.body.groups.size() == 2)) {
            ResponseGroup cmsGroup = response.body.groups.get(1);
            if ((cmsGroup != null) && (cmsGroup.blocks != null) && (cmsGroup.blocks.size() != 0)) {
                cmsBlock = cmsGroup.blocks.get(0);
            }
        }

        // Index 0 assumes the detail block lives in the first group.
        boolean detail = NovelDetailInfoBinder.validateResult(detailBlock, 0, response);

        if (cmsBlock == null) {
            return detail;
        }

        // The CMS result is ignored, so a bad CMS block is pruned and reported but never fails the
        // response, even if the detail block failed.
        // An invalid detail block has taken its group out, so the CMS group then sits at 0.
        NovelDetailInfoBinder.validateResult(cmsBlock, detail ? 1 : 0, response);
        return true;
    }

    /**
     * A null error is ignored. The message falls back to defaultMessage when it is empty.
     */
    public static void reportError(ErrorInfo errInfo) {
        if (errInfo == null) {
            return;
        }
        String error = errInfo.message;
        if (TextUtils.isEmpty(error)) {
            error = errInfo.defaultMessage;
        }
        ErrorReporter.report(errInfo.type, error);
    }

    /**
     * 获取信息绑定所需要的所有数据是否已经取到,如果已经完全取到,则可以进行正确的绑定
     *
     * @return <code>true</code>可以安全的进行UI绑定,<code>false</code>目前还无法安全的进行UI绑定
     */
    public boolean isReady() {
        if (info == null) {
            return false;
        }
        return info.isComplete();
    }

    /**
     * 详情数据为空或有效时返回 true
     */
    public static boolean isAllowed(NovelDetailInfo detal) {
        if (detal == null) {
            return true;
        }
        return detal.isValid();
    }

    /**
     * 绑定标题信息
     *
     * @param view 需要更新标题信息的View
     */
    public void bindTitle(TextView view) {
        // 视图不存在的话,不进行绑定
        if (view == null) {
            return;
        }
        // 数据不存在时不进行绑定,内容为空时隐藏View
        if (info == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.title)) {
            view.setVisibility(View.VISIBLE);
            view.setText(info.title);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定评分
     *
     * @param ratingView   需要绑定的评分控件
     * @param ratingNumber 需要绑定分数的控件
     */
    public void bindRating(NovelRatingStarView ratingView, TextView ratingNumber) {
        // View不存在的话,不进行绑定
        if (ratingNumber == null) {
            return;
        }
        // 数据不存在时不进行绑定,没有评分时隐藏View
        if (info == null) {
            return;
        }
        if (info.hasRating()) {
            ratingView.setVisibility(View.VISIBLE);
            ratingNumber.setVisibility(View.VISIBLE);
            // The "0.0" pattern keeps one decimal place, so a rating of 4 shows as "4.0" and 3.86
            // as "3.9". The star view gets the same value as a float.
            String text = new DecimalFormat("0.0").format(info.rating);
            ratingView.setRate((float) (info.rating));
            ratingNumber.setText(text);
        } else {
            ratingView.setVisibility(View.GONE);
            ratingNumber.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定简介信息
     *
     * @param view 需要绑定简介信息的View
     */
    public void bindSummary(TextView view) {
        // 视图不存在的话,不进行绑定
        if (view == null) {
            return;
        }
        // 数据不存在时不进行绑定,内容为空时隐藏View
        if (info == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.summary)) {
            view.setVisibility(View.VISIBLE);
            view.setText(info.summary);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /** Binds the developer's name; the view hides when there is none. */
    public void bindDeveloperName(TextView view) {
        if (view == null || info == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.developerName)) {
            view.setVisibility(View.VISIBLE);
            view.setText(info.developerName);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定应用权限链接
     *
     * @param view 需要绑定应用权限链接的View
     */
    public void bindPermissionLink(TextView view) {
        // 视图不存在的话,不进行绑定
        if (view == null) {
            return;
        }
        // 数据不存在时不进行绑定,内容为空时隐藏View
        if (info == null) {
            return;
        }
        if (info.permissionLink != null && !TextUtils.isEmpty((info.permissionLink.label))) {
            view.setVisibility(View.VISIBLE);
            view.setText(info.permissionLink.label);
            // The label alone decides visibility. The listener reads the url from info at click
            // time, so a label with an empty url shows a link whose click does nothing.
            view.setOnClickListener(new PermissionLinkClickListener(this));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定应用隐私权限链接
     *
     * @param view 需要绑定应用隐私权限链接的View
     */
    public void bindPrivacyLink(TextView view) {
        // 视图不存在的话,不进行绑定
        if (view == null) {
            return;
        }
        // 数据不存在时不进行绑定,内容为空时隐藏View
        if (info == null) {
            return;
        }
        if (info.privacyLink != null && !TextUtils.isEmpty(info.privacyLink.label)) {
            view.setVisibility(View.VISIBLE);
            view.setText(info.privacyLink.label);
            // This link is wired the same way as the permission link but goes to openLink with
            // type 0.
            view.setOnClickListener(new PrivacyLinkClickListener(this));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定版本信息
     *
     * @param view 需要绑定版本信息的View
     */
    public void bindVersion(TextView view) {
        // 视图不存在的话,不进行绑定
        if (view == null) {
            return;
        }
        // 数据不存在时不进行绑定,内容为空时隐藏View
        if (info == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.version)) {
            String versionText = this.info.version;
            // The prefix is added only when missing, so "1.2.3" becomes "版本 1.2.3" while "版本1.2"
            // is left as it is.
            if (!versionText.startsWith("版本")) {
                versionText = Utils.LogBuilder.concat("版本 ", this.info.version);
            }
            view.setVisibility(View.VISIBLE);
            view.setText(versionText);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Type 0 opens the privacy link and type 1 the permission link, and any other value is
     * ignored. A missing info or url returns before anything opens. The click is reported with
     * sourceTag only after a url was opened.
     */
    public void openLink(int type) {
        LinkType linkType;
        switch (type) {
            case 0:
                if (info == null) {
                    return;
                }
                NovelDetailInfo.PrivacyLink privacyLink = this.info.privacyLink;
                if (privacyLink == null || TextUtils.isEmpty(privacyLink.url)) {
                    return;
                }
                ColorUtil.openUrl(this.info.privacyLink.url);
                linkType = LinkType.APP_PRIVACY;
                break;
            case 1:
                if (info == null) {
                    return;
                }
                NovelDetailInfo.PermissionLink permissionLink = this.info.permissionLink;
                if (permissionLink == null || TextUtils.isEmpty(permissionLink.url)) {
                    return;
                }
                ColorUtil.openUrl(this.info.permissionLink.url);
                linkType = LinkType.APP_PERMISSION;
                break;
            default:
                return;
        }
        ErrorReporter.reportLinkClick(linkType, sourceTag);
    }
}
