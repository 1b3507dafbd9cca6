/*
 * Zero-argument Kotlin function whose shared INSTANCE feeds CrashReporter's lazy value by calling
 * StringCodec.decodeOrDefault with the key pref_down_fast.
 */
package settings.crash;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.location2.StringCodec;

public final class DownloadSpeedPref extends Lambda implements Function0 {
  public static final DownloadSpeedPref INSTANCE = new DownloadSpeedPref();

  public DownloadSpeedPref() {
    super(0);
  }

  @Override
  public final Object invoke() {
    // The fallback is String.valueOf(1.288), which is the text 1.288.
    return StringCodec.decodeOrDefault("pref_down_fast", String.valueOf(Math.abs(-1.288)));
  }
}
