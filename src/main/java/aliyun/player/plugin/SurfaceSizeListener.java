/*
 * Callback for a new width and height; AliyunPlayerPlugin resizes its video buffer with it.
 */
package aliyun.player.plugin;

public interface SurfaceSizeListener {
  void onSurfaceSizeChanged(int width, int height);
}
