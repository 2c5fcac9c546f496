package com.meltara.speech.voicereadsdk.bean.resp;

/** Answer data of the voice-read API; no fields are read yet. */
public class AdCheck {
}
