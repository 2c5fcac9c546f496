/*
 * VoiceReadView calls onPrepare before showing the result and onComplete when reading finishes.
 */
package app.voice.read;

import app.voice.sdk.page.PermissionDialog;

public interface ReadCompleteListener {

    void onComplete(PermissionDialog.PresenterHost host);

    void onPrepare();
}
