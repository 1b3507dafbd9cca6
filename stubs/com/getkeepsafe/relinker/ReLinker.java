// Stand-in for ReLinker (com.getkeepsafe.relinker): loads a native library with System.loadLibrary
// and tells the listener whether it loaded.
package com.getkeepsafe.relinker;

import android.content.Context;

public class ReLinker {
  public static void loadLibrary(Context context, String library, LoadListener listener) {
    try {
      System.loadLibrary(library);
    } catch (Throwable th) {
      listener.failure(th);
      return;
    }
    listener.success();
  }

  public interface LoadListener {
    void success();
    void failure(Throwable th);
  }
}
