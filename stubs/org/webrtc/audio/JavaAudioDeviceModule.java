// Stand-in for the WebRTC build's JavaAudioDeviceModule (not served here); a microphone is a device: plain stand-in.
package org.webrtc.audio;

public class JavaAudioDeviceModule {
    public volatile boolean recording;

    public void requestStopRecording() {
        recording = false;
    }
}
