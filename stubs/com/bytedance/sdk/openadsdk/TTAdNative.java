// Stand-in for the CSJ (Pangle) ad SDK (an ad service): the ad loader of an activity.
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {
}
