/**
 * Automatically generated file. DO NOT MODIFY
 */
package ru.mellerex.foodie;

public final class BuildConfig {
  // The version the first commit shows in the about screen ("version 1.5.6").
  public static final String VERSION_NAME = "1.5.6";
}
