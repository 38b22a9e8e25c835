/*
 * Independent sample methods that keep no state and never call one another. The static methods
 * print a greeting and ignore their arguments. The Date methods return the current instant. The
 * rethrow methods always end in a RuntimeException wrapping a checked one. The clock-comparison
 * methods print one of three messages, and the spin methods run empty loops.
 */
package com.belsavan.call.kit.sample;

import java.util.Date;

public class GreetingProbe {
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

  /**
   * Returns a new Date each time, holding the current time in milliseconds.
   */
  public Date currentDateOne() {
    return new Date();
  }

  public void compareClockToNow() {
    long start = System.currentTimeMillis();
    // Each condition takes its own clock reading, so the outcome depends on whether the system
    // clock moved back, stayed in the same millisecond, or advanced.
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
      // Every call ends here, since the try block always throws; the caller receives a
      // RuntimeException whose cause has the message "Failed".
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

  public Date currentDateTwo() {
    return new Date();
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

  public void spinFirst() {
    // The body is empty, so the loop leaves nothing behind after ten iterations.
    for (int index = 0; index < 10; index++) {
    }
  }

  public void spinSecond() {
    for (int index = 0; index < 10; index++) {
    }
  }

  public void spinThird() {
    for (int index = 0; index < 10; index++) {
    }
  }

  public void spinFourth() {
    for (int index = 0; index < 10; index++) {
    }
  }

  public void spinFifth() {
    for (int index = 0; index < 10; index++) {
    }
  }
}
