// Stand-in for mobile-ffmpeg's FFmpeg: hands the arguments to the system's ffmpeg program, passes
// each output line to the log callback and returns ffmpeg's exit code.
package com.arthenica.mobileffmpeg;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
  public static int execute(String[] arguments) {
    List<String> command = new ArrayList<>(Arrays.asList(arguments));
    // This starts an ffmpeg program found on the PATH, unlike mobile-ffmpeg, which runs FFmpeg in
    // process through its native library.
    command.add(0, "ffmpeg");
    try {
      Process process = new ProcessBuilder(command).redirectErrorStream(true)
          .redirectInput(new File("/dev/null")).start();
      BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
      String line;
      while ((line = reader.readLine()) != null) {
        // the library logs an input's duration as a message of its own after "Duration: "
        int at = line.indexOf("Duration: ") + 10;
        if (at >= 10 && line.indexOf(',', at) > 0) {
          log(line.substring(0, at));
          log(line.substring(at, line.indexOf(',', at)));
          line = line.substring(line.indexOf(',', at));
        }
        log(line);
      }
      return process.waitFor();
    } catch (Exception e) {
      log(e.toString());
      return 1;
    }
  }

  private static void log(String line) {
    if (Config.logCallback != null) {
      Config.logCallback.apply(new LogMessage(line));
    }
  }
}
