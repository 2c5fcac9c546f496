/*
 * Supplies a NovelCommonWebTab to the base fragment; when the base passes no controller, because
 * its controller field is unset, the one held by TabFragmentManager is used instead.
 */
package app.novel.tab.fragment;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

public class CommonWebTabFragment extends TabBaseFragment {
    @Override
    public NovelTab createTab(Context context, BottomBarController controller) {
        if (controller == null) {
            controller = TabFragmentManager.getInstance().getController();
        }
        return new NovelCommonWebTab(context, controller);

    }
}
