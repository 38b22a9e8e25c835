/*
 * An Android Activity that, when created, shows a layout chosen by a fixed resource id. It also
 * carries standalone sample methods that share no state with it or with each other. The static
 * methods print a greeting and ignore their arguments. The Date methods return the current
 * instant. The rethrow methods wrap a checked exception in a RuntimeException. The
 * clock-comparison methods print one of three messages, and the spin method runs an empty loop.
 * None of the sample methods are called from onCreate.
 */
package com.belsavan.call.kit.sample;

import android.app.Activity;
import android.os.Bundle;

import java.util.Date;

public class SampleActivity extends Activity {
  public static void sayHelloOne(String[] args) {
    System.out.println("Hello");
  }

  public static void sayHelloTwo(String[] args) {
    System.out.println("Hello");
  }

  public static void sayHelloThree(String[] args) {
    System.out.println("Hello");
  }

  public static void sayHelloFour(String[] args) {
    System.out.println("Hello");
  }

  public void throwWrappedFailure() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      // The try block always throws, so the method always ends by throwing a RuntimeException with
      // the "Failed" exception as its cause.
      throw new RuntimeException(e);
    }
  }

  /**
   * Each call builds a new Date, so repeated calls yield separate objects.
   */
  public Date currentDateOne() {
    return new Date();
  }

  public Date currentDateTwo() {
    return new Date();
  }

  public void compareClockToNowOne() {
    long start = System.currentTimeMillis();
    // Each comparison takes a fresh clock reading, so which message prints depends on timing. The
    // first branch needs the system clock set back after start was read.
    if (System.currentTimeMillis() < start) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == start) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  public void compareClockToNowTwo() {
    long start = System.currentTimeMillis();
    if (System.currentTimeMillis() < start) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == start) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  public void rethrowFailureOne() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void rethrowFailureTwo() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * super.onCreate must run first, as Activity requires. setContentView is then given a literal
   * layout id instead of a generated constant, so the number must match a layout in this build's
   * resource table, or inflation fails when the activity is created.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131558512);
  }

  public void rethrowFailureThree() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void compareClockToNowThree() {
    long start = System.currentTimeMillis();
    if (System.currentTimeMillis() < start) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == start) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  public void compareClockToNowFour() {
    long start = System.currentTimeMillis();
    if (System.currentTimeMillis() < start) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == start) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  public void spinFirst() {
    // The loop has an empty body, so calling spinFirst only counts to ten.
    for (int index = 0; index < 10; index++) {
    }
  }
}
