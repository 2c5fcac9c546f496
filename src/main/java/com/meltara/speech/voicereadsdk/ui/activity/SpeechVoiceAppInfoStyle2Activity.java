package com.meltara.speech.voicereadsdk.ui.activity;

/**
 * The app details page of a download ad (extra "data"), shown before the download: the details page in its second
 * style, which the landing opens.
 */
public class SpeechVoiceAppInfoStyle2Activity extends SpeechVoiceAppInfoActivity {
}
