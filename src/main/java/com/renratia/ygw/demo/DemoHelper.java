/*
 * Groups of repeated methods with no shared state. The printHello variants print a fixed line, and
 * the throwFailure variants always throw a RuntimeException that wraps a checked Exception. The
 * currentDate variants return a fresh Date, the checkTimeProgress variants compare successive
 * clock readings, and the emptyLoop variants count to ten with no effect. None calls another, so
 * they can run in any order. Only the printHello methods are static. The rest are package-private
 * instance methods and need a DemoHelper object.
 */
package com.renratia.ygw.demo;

import java.util.Date;

public class DemoHelper {
    /**
     * input is never read, so null, an empty array or any array gives the same output.
     */
    public static void printHello1(String[] input) {
        System.out.println("Hello");
    }
    public static void printHello2(String[] input) {
        System.out.println("Hello");
    }
    public static void printHello3(String[] input) {
        System.out.println("Hello");
    }
    public static void printHello4(String[] input) {
        System.out.println("Hello");
    }
    public static void printHello5(String[] input) {
        System.out.println("Hello");
    }
    public static void printHello6(String[] input) {
        System.out.println("Hello");
    }
    public static void printHello7(String[] input) {
        System.out.println("Hello");
    }
    public static void printHello8(String[] input) {
        System.out.println("Hello");
    }
    public static void printHello9(String[] input) {
        System.out.println("Hello");
    }
    public static void printHello10(String[] input) {
        System.out.println("Hello");
    }
    public static void printHello11(String[] input) {
        System.out.println("Hello");
    }
    public static void printHello12(String[] input) {
        System.out.println("Hello");
    }
    public static void printHello13(String[] input) {
        System.out.println("Hello");
    }
    public static void printHello14(String[] input) {
        System.out.println("Hello");
    }
    public static void printHello15(String[] input) {
        System.out.println("Hello");
    }
    /**
     * Last of the sixteen static printers; like the others it writes Hello and a line break to
     * standard output and returns nothing.
     */
    public static void printHello16(String[] input) {
        System.out.println("Hello");
    }
    void throwFailure1() {
        // The checked Exception is caught at once and rethrown inside a RuntimeException, so the
        // method needs no throws clause. Callers receive the RuntimeException, and its getCause()
        // returns the Exception carrying the message Failed.
        try {
            throw new Exception("Failed");
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call builds a new Date from the current clock, so two calls return distinct objects
     * that may still hold the same millisecond.
     */
    Date currentDate1() {
        return new Date();
    }

    void checkTimeProgress1() {
        // before is read once, but each branch test reads the clock again. For example, if before
        // is 1000, the first test may read 1000 and the second 1001. Neither comparison matches,
        // so the else branch runs.
        long before = System.currentTimeMillis();
        // currentTimeMillis follows the wall clock, which can be set backward, so this branch can
        // run.
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void throwFailure2() {
        try {
            throw new Exception("Failed");
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDate2() {
        return new Date();
    }

    void checkTimeProgress2() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void checkTimeProgress3() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void throwFailure3() {
        try {
            throw new Exception("Failed");
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDate3() {
        return new Date();
    }

    /**
     * Date is mutable, so a caller may change the returned object freely; later calls build their
     * own Date.
     */
    Date currentDate4() {
        return new Date();
    }

    Date currentDate5() {
        return new Date();
    }
    void throwFailure4() {
        try {
            throw new Exception("Failed");
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDate6() {
        return new Date();
    }

    /**
     * The output depends only on clock timing, so repeated calls can print different lines.
     */
    void checkTimeProgress4() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void throwFailure5() {
        try {
            throw new Exception("Failed");
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }
    void throwFailure6() {
        try {
            throw new Exception("Failed");
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDate7() {
        return new Date();
    }

    void checkTimeProgress5() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void throwFailure7() {
        try {
            throw new Exception("Failed");
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }
    void throwFailure8() {
        try {
            throw new Exception("Failed");
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkTimeProgress6() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkTimeProgress7() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkTimeProgress8() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkTimeProgress9() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkTimeProgress10() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * No path returns normally; every call ends with the RuntimeException leaving the method.
     */
    void throwFailure9() {
        try {
            throw new Exception("Failed");
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Exactly one of the three messages prints per call, and which one depends on how many
     * milliseconds pass between the reads.
     */
    void checkTimeProgress11() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void throwFailure10() {
        try {
            throw new Exception("Failed");
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }
    void throwFailure11() {
        try {
            throw new Exception("Failed");
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }
    void throwFailure12() {
        try {
            throw new Exception("Failed");
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }
    void throwFailure13() {
        try {
            throw new Exception("Failed");
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }
    void throwFailure14() {
        try {
            throw new Exception("Failed");
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }
    void throwFailure15() {
        try {
            throw new Exception("Failed");
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDate8() {
        return new Date();
    }

    Date currentDate9() {
        return new Date();
    }

    Date currentDate10() {
        return new Date();
    }

    /**
     * Like the other checkTimeProgress variants, this one touches no fields and returns nothing;
     * standard output is its only effect.
     */
    void checkTimeProgress12() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * new RuntimeException(e) takes e.toString() as its message, so getMessage() on the thrown
     * exception returns java.lang.Exception: Failed.
     */
    void throwFailure16() {
        try {
            throw new Exception("Failed");
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }
    void throwFailure17() {
        try {
            throw new Exception("Failed");
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDate11() {
        return new Date();
    }

    Date currentDate12() {
        return new Date();
    }

    Date currentDate13() {
        return new Date();
    }
    /**
     * x runs from 0 through 9, giving ten passes with an empty body; nothing is returned or
     * stored.
     */
    void emptyLoop1() {
        for (int x = 0; x < 10; x++) {
            // Do nothing
        }
    }
    void emptyLoop2() {
        for (int x = 0; x < 10; x++) {
            // Do nothing
        }
    }
    void emptyLoop3() {
        for (int x = 0; x < 10; x++) {
            // Do nothing
        }
    }
    void emptyLoop4() {
        for (int x = 0; x < 10; x++) {
            // Do nothing
        }
    }
    void emptyLoop5() {
        for (int x = 0; x < 10; x++) {
            // Do nothing
        }
    }
    /**
     * x is local to the loop, so no state survives between calls.
     */
    void emptyLoop6() {
        for (int x = 0; x < 10; x++) {
            // Do nothing
        }
    }
    void emptyLoop7() {
        for (int x = 0; x < 10; x++) {
            // Do nothing
        }
    }
    /**
     * Last of the eight loop methods. After ten increments x reaches 10, the condition fails and
     * the method returns.
     */
    void emptyLoop8() {
        for (int x = 0; x < 10; x++) {
            // Do nothing
        }
    }
}
