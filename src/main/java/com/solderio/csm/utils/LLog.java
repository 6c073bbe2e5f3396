/*
 * Static logging front end over android.util.Log with a single tag. The d, i, v and w calls are
 * gated by the ENABLED switch and a bit mask, while every e call logs regardless of both.
 * Overloads taking an object or class prefix the message with the class's simple name and
 * DELIMITER; i also appends the calling method, file and line found on the stack.
 */
package com.solderio.csm.utils;

import android.util.Log;

public class LLog {

  public static final String TAG = "CSA";
  public static final int MASK_NONE = 0x00;
  public static final int MASK_VERBOSE = 0x01;
  public static final int MASK_DEBUG = 0x02;
  public static final int MASK_INFO = 0x04;
  /**
   * WARNING works out to 0x05, sharing bits with VERBOSE and INFO, and ALL_MASK to 0x07.
   */
  public static final int MASK_WARNING = 0x01 | MASK_INFO;
  public static final int ALL_MASK = MASK_DEBUG | MASK_VERBOSE | MASK_WARNING;
  public static final String DELIMITER = ".java :: ";

  // Mask to find the log save levels
  public static final int LEVEL = ALL_MASK;
  /**
   * Public and mutable; false silences d, i, v and w but never e.
   */
  public static boolean ENABLED = true;

  /**
   * With LEVEL equal to ALL_MASK (0x07), any nonzero mask below 0x08 passes: DEBUG gives 0x02 &
   * 0x07 = 2, true; MASK_NONE gives 0, false.
   */
  public static boolean isMaskEnabled(int mask) {
    return (mask & ALL_MASK & LEVEL) > 0;
  }

  public static void d(String msg) {
    if (!ENABLED) return;
    if (isMaskEnabled(MASK_DEBUG)) {
      Log.d(TAG, msg);
    }
  }

  public static void i(String msg) {
    if (!ENABLED) return;
    if (isMaskEnabled(MASK_INFO)) {
      Log.i(TAG, msg + " " + getStackTracePath());
    }
  }

  public static void i() {
    if (!ENABLED) return;
    if (isMaskEnabled(MASK_INFO)) {
      Log.i(TAG, getStackTracePath());
    }
  }

  public static void v(String msg) {
    if (!ENABLED) return;
    if (isMaskEnabled(MASK_VERBOSE)) {
      Log.v(TAG, msg);
    }
  }

  public static void w(String msg) {
    if (!ENABLED) return;
    if (isMaskEnabled(MASK_WARNING)) {
      Log.w(TAG, msg);
    }
  }

  public static void d(Object obj, String msg) {
    d(obj.getClass(), msg);
  }

  public static void d(Class<?> cls, String msg) {
    LLog.d(cls.getSimpleName() + DELIMITER + msg);
  }

  public static void v(Object obj, String msg) {
    v(obj.getClass(), msg);
  }

  public static void v(Class<?> cls, String msg) {
    LLog.v(cls.getSimpleName() + DELIMITER + msg);
  }

  public static void w(Object obj, String msg) {
    w(obj.getClass(), msg);
  }

  public static void w(Class<?> cls, String msg) {
    LLog.w(cls.getSimpleName() + DELIMITER + msg);
  }

  public static void e(Class<?> cls, String msg, Throwable e) {
    Log.e(TAG, cls.getSimpleName() + DELIMITER + msg, e);
  }

  public static void e(Class<?> cls, String msg) {
    Log.e(TAG, cls.getSimpleName() + DELIMITER + msg);
  }

  public static void e(Object obj, String msg, Throwable e) {
    e(obj.getClass(), msg, e);
  }

  public static void e(Object obj, String msg) {
    e(obj.getClass(), msg);
  }

  public static void e(String msg, Throwable e){
    Log.e(TAG, msg, e);
  }

  public static void e(String msg) {
    Log.e(TAG, msg);
  }

  public static void e(Throwable e) {
    e("Exception", e);
  }

  /**
   * Walks the current stack, skips frames until the first LLog.java frame, passes every
   * consecutive LLog frame, and takes the next frame as the caller, so nested calls such as i(msg)
   * still report the code that called LLog. Returns "@" and the method name with "()", then that
   * frame's file name and line number in parentheses.
   */
  static String getStackTracePath() {
    StackTraceElement[] stackTraceElement = Thread.currentThread().getStackTrace();
    int currentIndex = -1;
    boolean firstFound = false;
    for (int i = 0; i < stackTraceElement.length; i++) {
      if (stackTraceElement[i].getFileName().compareTo("LLog.java") == 0) {
        firstFound = true;
        continue;
      }
      if (firstFound) {
        currentIndex = i;
        break;
      }
    }

    String fileName = stackTraceElement[currentIndex].getFileName();
    String methodName = stackTraceElement[currentIndex].getMethodName();
    String lineNum = String.valueOf(stackTraceElement[currentIndex].getLineNumber());
    return "@" + methodName + "() (" + fileName + ":" + lineNum + ")";
  }
}
