/*
 * Single static Random, created when the class loads and shared by every caller.
 */
package app.util;

import java.util.Random;

public final class Randoms {

    public static final Random random = new Random();

}
