// Stand-in for the reader engine's (FBReader) voice book repository; only its type is used here.
package org.geometerplus.fbreader.fbreader.tts.repository.impl;

public class VoiceBookRepositoryImpl {
}
