package cn.landezo.wapsdk.listener;

/**
 * Receives the wap SDK's status, as WapStatusHelper hands it on.
 */
public interface WapStatusListener {
}
