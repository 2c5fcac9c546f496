/*
 * Checks that coupon settings stored as JSON under the "coupon" key of the reader's preferences
 * reach ReaderConfig and the coupon banner. A titled entry yields a banner whose click reaches its
 * listener. An entry with no title, or text that is not JSON, yields no config at all.
 */
package com.baidu.searchbox.story.readflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.core.novel.story.config.ReaderConfig;

@RunWith(RobolectricTestRunner.class)
public class ReadFlowCouponTest {
    @Test
    public void theCouponBannerIsBuiltAndTellsItsListenerOfAClick() {
        Context context = RuntimeEnvironment.getApplication();
        // Mode 0 is a private preference file, and commit writes synchronously, so the value is in
        // place before the manager is built from it.
        context.getSharedPreferences("novel_reader_config", 0).edit()
                .putString("coupon", "{\"title\":\"读书领券\",\"content\":\"再读10分钟\"}").commit();
        ReadFlowForCouponViewManager manager = new ReadFlowForCouponViewManager(context);
        assertNotNull(manager.couponView.titleView);
        assertEquals("读书领券", ReaderConfig.getInstance().getCouponConfig().title);

        // A one-element array lets the lambda bump the count, because a captured local must stay
        // effectively final.
        int[] clicks = {0};
        manager.couponView.setOnAreaClickListener(() -> clicks[0]++);
        manager.couponView.bottomView.performClick();
        assertEquals(1, clicks[0]);
    }

    @Test
    public void storedCouponSettingsWithoutATitleOrThatDoNotParseGiveNoBanner() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("novel_reader_config", 0).edit().putString("coupon", "{\"content\":\"x\"}").commit();
        // refresh makes the singleton reread the preferences; without it, a config loaded earlier
        // would still be returned.
        ReaderConfig.getInstance().refresh();
        assertNull(ReaderConfig.getInstance().getCouponConfig());
        context.getSharedPreferences("novel_reader_config", 0).edit().putString("coupon", "not json").commit();
        ReaderConfig.getInstance().refresh();
        assertNull(ReaderConfig.getInstance().getCouponConfig());
    }
}
