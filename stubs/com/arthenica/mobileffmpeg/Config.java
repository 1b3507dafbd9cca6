// Stand-in for mobile-ffmpeg's Config: holds the log callback that FFmpeg's runs report to; there
// is no native library, so output redirection needs nothing.
package com.arthenica.mobileffmpeg;

public class Config {
  static LogCallback logCallback;

  public static void enableLogCallback(LogCallback callback) {
    logCallback = callback;
  }

  /**
   * The body is empty here, whereas mobile-ffmpeg sends the native library's output to logcat and
   * to its callbacks.
   */
  public static void enableRedirection() {
  }
}
