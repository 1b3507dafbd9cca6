// Stand-in for Firebase Crashlytics: a plain stand-in without network; reports and keys go nowhere.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
  private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

  public static FirebaseCrashlytics getInstance() {
    return instance;
  }

  public void log(String message) {
  }

  /**
   * Crashlytics keeps the throwable as a non-fatal event, but this body drops it.
   */
  public void recordException(Throwable throwable) {
  }

  public void setCustomKey(String key, String value) {
  }
}
