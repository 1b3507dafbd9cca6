// Stand-in for mobile-ffmpeg's LogMessage: one output line of a run.
package com.arthenica.mobileffmpeg;

public class LogMessage {
  private final String text;

  LogMessage(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
