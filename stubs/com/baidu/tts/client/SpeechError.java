// Stand-in for Baidu's speech-synthesis error, part of a native TTS engine that can't be had here.
// The stand-in synthesizer never fails, so nothing makes one; the app only reads its code.
package com.baidu.tts.client;

public class SpeechError {
    public int code;
}
