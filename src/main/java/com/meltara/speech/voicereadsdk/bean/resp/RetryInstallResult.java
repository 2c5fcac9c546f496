package com.meltara.speech.voicereadsdk.bean.resp;

/** The answer of /v1/ad/install-again: the tip and the button that ask the user to install the downloaded app. */
public class RetryInstallResult {

    public String tips;
    public String buttonText;
}
