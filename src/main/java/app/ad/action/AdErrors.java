/*
 * Shared ErrorInfo constants with fixed codes 10001 to 10005 that loaders pass to onAdError; each
 * is a single instance reused by every caller.
 */
package app.ad.action;

import app.ad.event.error.ErrorInfo;

public interface AdErrors {
    ErrorInfo sdkDisabledError = new ErrorInfo(10001, ""); // SDK被禁用
    ErrorInfo networkError = new ErrorInfo(10002, ""); // 网络错误
    ErrorInfo noAdError = new ErrorInfo(10003, ""); // 无广告
    ErrorInfo unknownError = new ErrorInfo(10004, ""); // 未知错误
    ErrorInfo noDeviceIdError = new ErrorInfo(10005, ""); // 无设备ID
}
