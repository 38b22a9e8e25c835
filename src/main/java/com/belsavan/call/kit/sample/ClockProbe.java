/*
 * Self-contained sample routines that share no state, and none calls another, so they can run in
 * any order. The static methods print a greeting and ignore their argument array. Other methods
 * throw a checked exception wrapped in an unchecked one, return a new Date for the current
 * instant, compare the clock against itself, or run empty ten-step loops.
 */
package com.belsavan.call.kit.sample;

import java.util.Date;

public class ClockProbe {
  public static void sayHelloOne(String[] args) {
    System.out.println("Hello");
  }

  public static void sayHelloTwo(String[] args) {
    System.out.println("Hello");
  }

  public static void sayHelloThree(String[] args) {
    System.out.println("Hello");
  }

  public void throwWrappedFailure() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      // Wrapping in RuntimeException lets the method fail without a throws clause, and the
      // original exception stays reachable through getCause().
      throw new RuntimeException(e);
    }
  }

  public Date currentDate() {
    return new Date();
  }

  public void compareClockToNow() {
    long start = System.currentTimeMillis();
    // The clock is read again for each comparison, so this branch runs only if the system clock is
    // set back between reads.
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

  public Date newDate() {
    return new Date();
  }

  public void spinFirst() {
    // The loop body is empty, so the method has no effect beyond counting from 0 to 9.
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

  public void spinSixth() {
    for (int index = 0; index < 10; index++) {
    }
  }
}
