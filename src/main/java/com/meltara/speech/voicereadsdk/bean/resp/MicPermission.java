/*
 * Holds the four texts of the microphone permission dialog, set once through the constructor: the
 * title, the tip, the confirm button and the cancel button. The fields stay public, so they can
 * still be changed afterwards.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Texts of the microphone permission dialog.
 */
public class MicPermission {

    public String title;
    public String tip;
    public String btn;
    public String cancelBtn;

    public MicPermission(String title, String tip, String btn, String cancelBtn) {
        this.title = title;
        this.tip = tip;
        this.btn = btn;
        this.cancelBtn = cancelBtn;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public String getBtn() {
        return btn;
    }

    public String getCancelBtn() {
        return cancelBtn;
    }
}
