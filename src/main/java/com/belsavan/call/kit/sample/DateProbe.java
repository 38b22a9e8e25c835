/*
 * Standalone sample methods with no fields and no calls between them. The static methods print a
 * greeting and ignore their arguments. The Date methods each return a fresh instance. The wrapper
 * method turns a checked exception into an unchecked one. The clock-comparison methods and the
 * empty loops only print or count.
 */
package com.belsavan.call.kit.sample;

import java.util.Date;

public class DateProbe {
  public static void sayHelloOne(String[] args) {
    System.out.println("Hello");
  }

  public static void sayHelloTwo(String[] args) {
    System.out.println("Hello");
  }

  public static void sayHelloThree(String[] args) {
    System.out.println("Hello");
  }

  /**
   * A new Date is built on every call, so two calls give distinct objects whose times can differ
   * by the time elapsed between them.
   */
  public Date currentDateOne() {
    return new Date();
  }

  public Date currentDateTwo() {
    return new Date();
  }

  public Date currentDateThree() {
    return new Date();
  }

  public void throwWrappedFailure() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      // The checked exception is kept as the cause, so callers catching RuntimeException can still
      // reach the "Failed" exception through getCause().
      throw new RuntimeException(e);
    }
  }

  public void compareClockToNowOne() {
    long start = System.currentTimeMillis();
    // currentTimeMillis is read three times, so the three branches compare start against different
    // later readings.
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

  public Date newDateOne() {
    return new Date();
  }

  public Date newDateTwo() {
    return new Date();
  }

  public void spinFirst() {
    // The empty body makes this only a ten-iteration count with no side effects.
    for (int index = 0; index < 10; index++) {
    }
  }

  public void spinSecond() {
    for (int index = 0; index < 10; index++) {
    }
  }
}
