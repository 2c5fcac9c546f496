package com.meltara.speech.common;

/**
 * Base of the SDK's voice-ad pages.
 */
public class BaseVoiceActivity extends BaseActivity {
}
