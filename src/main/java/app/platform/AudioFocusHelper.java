/*
 * Static helpers that build and issue an audio focus request: callers create a builder asking for
 * full focus gain, optionally allow delayed gain, attach a listener with its handler and audio
 * attributes, then build the request and pass it to requestFocus.
 */
package app.platform;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;

/** Out-of-line wrappers around the AudioFocusRequest builder and focus request calls. */
public abstract class AudioFocusHelper {

  public static AudioFocusRequest.Builder createFocusRequestBuilder() {
    // AUDIOFOCUS_GAIN requests focus for an unspecified duration, and the other setters must run
    // on this builder before it is built.
    return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
  }

  public static void enableDelayedFocusGain(AudioFocusRequest.Builder builder) {
    builder.setAcceptsDelayedFocusGain(true);
  }

  public static void setFocusChangeListener(
      AudioFocusRequest.Builder builder, A5.a_2 listener, Handler handler) {
    builder.setOnAudioFocusChangeListener(listener, handler);
  }

  public static void applyAudioAttributes(
      AudioFocusRequest.Builder builder, AudioAttributes audioAttributes) {
    builder.setAudioAttributes(audioAttributes);
  }

  public static void noOp() {
    // Intentionally empty.
  }

  public static void requestFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
    audioManager.requestAudioFocus(audioFocusRequest);
  }
}
