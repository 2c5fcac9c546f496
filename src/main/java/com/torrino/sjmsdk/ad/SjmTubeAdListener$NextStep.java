package com.torrino.sjmsdk.ad;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 快手小视频的分发流
 */
@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface SjmTubeAdListener$NextStep {
  // 默认行为，由sdk决定正确的分发流逻辑
  int DEFAULT = 0;

  // 关闭当前页面
  int CLOSE_PAGE = 1;

  // 切换到上一个视频
  int GO_BACK_LAST_VIDEO = 2;
}
