/**
 * Stands in for the class the Android build generates (the Maven build here generates none).
 */
package ru.mellerex.foodie;

public final class BuildConfig {
  // The version the first commit shows in the about screen ("version 1.5.6").
  public static final String VERSION_NAME = "1.5.6";
}
