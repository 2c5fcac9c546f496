/*
 * Drives a page's action bar and bottom toolbar on behalf of an ObnoVikPresenter and a
 * ToolbarMenuHost. setupToolbar decides toolbar visibility from titleText and visibleFlag,
 * installs the right-menu listener and applies the host intent. parseTools replaces the tool list
 * from JSON and dispatches a ToolUpdateTask or ToolTitleTask by tool type, while toJson writes the
 * list back out. View access goes through ViewHelper and HostExtensions, passing this controller.
 * detach clears host and listener, after which the host-dependent getters return null and
 * finishHost does nothing.
 */
package app.browser.light.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.searchbox.ui.BdActionBar;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.base.util.text.regex.patterns.RegexPatterns;
import app.core.modules.frame.toolbar.ToolbarHost;
import app.core.modules.frame.toolbar.ViewHelper;
import app.obnovik.presenter.ObnoVikPresenter;
import app.browser.light.ui.ObnoVikController;
import app.browser.light.ui.ToolbarMenuHost;
import app.core.modules.lightbrowser.model.ToolInfo;
import app.core.modules.support.bar.icons.ExternalLinkOpener;

import ext.ui.host.bar.HostExtensions;

import widget.common.toolbar.view.CommonToolBar;

public class ToolbarController implements ToolbarHost {
    public ArrayList<ToolInfo> tools;
    public ObnoVikController host;
    public ToolbarMenuHost listener;

    public String titleText;
    public String visibleFlag;
    public Object primaryTag;
    public Object secondaryTag;

    {
        // These defaults keep a fresh controller's toolbar hidden in setupToolbar until titleText
        // or visibleFlag say otherwise.
        titleText = "";
        visibleFlag = "0";
        tools = new ArrayList<>();
    }

    public ToolbarController(ObnoVikPresenter host, ToolbarMenuHost listener) {
        this.host = host;
        this.listener = listener;
    }

    public final Activity getHostActivity() {
        if (this.host != null) {
            return this.host.host.getActivity();
        }
        return null;
    }

    public final Intent getHostIntent() {
        if (this.host != null) {
            return this.host.host.getIntent();
        }
        return null;
    }

    public final void finishHost() {
        if (this.host != null) {
            this.host.release();
        }
    }

    public View wrapView(View view) {
        return HostExtensions.wrapView(this, view);
    }

    public void onStart() {
    }

    public void onRefresh(boolean z) {
        HostExtensions.resetActionBar(this);
        ViewHelper.getToolbar(this).updateItems();
    }

    public View getCustomView() {
        return null;
    }

    public boolean onMenuKey(int keyCode, KeyEvent event) {
        // 82 is KeyEvent.KEYCODE_MENU
        if (keyCode == 82) {
            // The menu key is handled exactly when the action bar's c() reports so; other keys are
            // never consumed.
            return HostExtensions.getActionBar(this).c();
        }
        return false;
    }

    public void refreshToolbar() {
        ViewHelper.refreshToolbar(this);
    }

    /** The page went one step back: its toolbar is rebuilt. */
    public void onGoBack() {
        refreshToolbar();
    }

    public void detach() {
        // The global layout listener from ViewHelper is unregistered before the references are
        // cleared.
        if (ViewHelper.getToolbar(this) != null && getToolbar().getViewTreeObserver() != null) {
            getToolbar().getViewTreeObserver().removeOnGlobalLayoutListener(ViewHelper.getLayoutListener(this));
        } else if (getToolbar() != null) {
            getToolbar().getViewTreeObserver();
        }
        // Clearing host and listener ends all host access. Later ToolbarClickListener clicks do
        // nothing, and getHostActivity, getHostIntent and getContext return null.
        this.host = null;
        this.listener = null;
    }

    @Override
    public Context getContext() {
        return getHostActivity();
    }

    public String toJson() {
        // Output has the form
        // {"toolids":[{"id":..,"visible":..,"enable":..,"eventName":..,"animate":..,"data":{..}}]}.
        // Fields that are null are left out, because JSONObject.put with a null value removes the
        // key.
        JSONArray array = new JSONArray();
        if (tools != null) {
            for (ToolInfo info : tools) {
                JSONObject object = null;
                if (info != null) {
                    object = new JSONObject();
                    try {
                        object.put("id", info.id);
                        object.put("visible", info.visible);
                        object.put("enable", info.enable);
                        object.put("eventName", info.eventName);
                        object.put("animate", info.animate);
                        // The data object is always present and stays empty when the tool carries
                        // no data.
                        JSONObject jsonObject = new JSONObject();
                        if (info.data != null) {
                            jsonObject.put("num", info.data.num);
                            jsonObject.put("topic_id", info.data.topicId);
                            jsonObject.put("parent_id", info.data.parentId);
                            jsonObject.put("content", info.data.content);
                            jsonObject.put("content_color", info.data.contentColor);
                            jsonObject.put("image_url", info.data.imageUrl);
                            jsonObject.put("comment_conf", info.data.commentConf);
                            jsonObject.put("source", info.data.source);
                        }
                        object.put("data", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A null ToolInfo is still put, keeping array positions aligned with tools. A
                // JSONException on one tool keeps the fields written before it.
                array.put(object);
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("toolids", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public void parseTools(String str) {
        // Empty input returns before the clear, so the previous tool list stays in place.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (this.tools != null) {
            this.tools.clear();
        }
        // A JSON error stops parsing but keeps the tools added before it; the apply step below
        // still runs on them.
        try {
            JSONArray optJSONArray = new JSONObject(str).optJSONArray("toolids");
            if (optJSONArray != null && optJSONArray.length() > 0) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.getJSONObject(i);
                    if (optJSONObject != null) {
                        tools.add(ToolInfo.fromJson(optJSONObject));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (tools != null && !tools.isEmpty()) {
            // Without a toolbar, tools are stored but no update is scheduled.
            if (ViewHelper.getToolbar(this) == null) {
                return;
            }
            for (int i = 0; i < tools.size(); i++) {
                ToolInfo info = tools.get(i);
                if (info != null && info.data != null) {
                    // Tool ids are mapped through ViewHelper.TOOL_TYPES, and an unknown id gives
                    // -1. Type 7 schedules a ToolUpdateTask with data.num as the comment number,
                    // and type 10 posts a ToolTitleTask to the toolbar. All other types, and tools
                    // without data, are ignored.
                    int intValue = -1;
                    String id = info.id;
                    if (ViewHelper.TOOL_TYPES.get(id) != null) {
                        intValue = ViewHelper.TOOL_TYPES.get(id).intValue();
                    }
                    if (intValue != 7) {
                        if (intValue == 10) {
                            ViewHelper.getToolbar(this).post(new ToolTitleTask(this, info));
                        }
                    } else {
                        HostExtensions.runOnUiThread(new ToolUpdateTask(this, info.data.num, info));
                    }
                }
            }
        }
    }

    public void setupToolbar() {
        HostExtensions.setToolbarVisible(this, false);
        HostExtensions.getActionBar(this).setTitle(null);
        HostExtensions.getActionBar(this).setRightMenuVisibility(0);
        HostExtensions.getActionBar(this).setRightMenuClickListner(new ToolbarClickListener(this));
        if (!TextUtils.isEmpty(this.titleText)) {
            // A titleText matching RegexPatterns.NUMBER is parsed as an int.
            // ExternalLinkOpener.hasFlag(id, 1) then decides visibility, and the number goes to
            // the action bar's g(). A parse failure is logged and leaves the toolbar hidden from
            // the earlier call.
            if (Pattern.matches(RegexPatterns.NUMBER, this.titleText)) {
                try {
                    int id = Integer.parseInt(this.titleText);
                    HostExtensions.setToolbarVisible(this, ExternalLinkOpener.hasFlag(id, 1));
                    HostExtensions.getActionBar(this).g(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A non-numeric titleText falls back to visibleFlag, as an empty one does: only
                // "1" shows the toolbar.
                HostExtensions.setToolbarVisible(this, "1".equals(this.visibleFlag));
            }
        } else {
            HostExtensions.setToolbarVisible(this, "1".equals(this.visibleFlag));
        }
        // The menu host is reloaded before the host intent is applied and bound; that intent is
        // null once detached.
        if (listener != null) {
            listener.reload();
        }
        ViewHelper.applyIntent(this, getHostIntent());
        ViewHelper.bindIntent(this, getHostIntent());
    }

    public BdActionBar getActionBar() {
        return HostExtensions.getActionBar(this);
    }

    public CommonToolBar getToolbar() {
        return ViewHelper.getToolbar(this);
    }

    @Override
    public Object getPrimaryTag() {
        return this.primaryTag;
    }

    @Override
    public Object setPrimaryTag(Object tag) {
        this.primaryTag = tag;
        return tag;
    }

    @Override
    public Object setSecondaryTag(Object tag) {
        this.secondaryTag = tag;
        return tag;
    }

    @Override
    public Object getSecondaryTag() {
        return this.secondaryTag;
    }
}
