// Stand-in for Baidu's speech-synthesis mode, part of a native TTS engine that can't be had here.
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}
