/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.util;

import java.util.concurrent.ThreadLocalRandom;

public class RandomNumbers {
    /** A random whole number from low to high, both included. */
    public static int between(int low, int high) {
        return ThreadLocalRandom.current().nextInt(low, high + 1);
    }
}
