/*
 * Holds the url at which the uploaded recording is kept.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Answer of a recording upload: where the recording is kept.
 */
public class UploadVoice {

    public String url;
}
