// Stand-in for the Sigmob common library's ad status (outside code): where an ad manager's load stands.
package com.czhj.sdk.common.models;

public enum AdStatus {
    AdStatusNone, AdStatusLoading, AdStatusReady, AdStatusPlaying, AdStatusClose
}
