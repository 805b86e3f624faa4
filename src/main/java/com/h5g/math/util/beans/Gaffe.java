/*
 * Overrides for one spin: an option such as FORCED_JACKPOT, base stops, one stop array per bonus
 * spin, and replacement symbol arrays. ReelStops wraps any stop into its strip's range.
 */
package com.h5g.math.util.beans;

public class Gaffe {

  private String option;
  private int[] stops;
  private int[][] bonusStops;
  private byte[] replacement;
  private byte[] bonusReplacement;

  public String getOption() {
    return option;
  }

  public int[] getStops() {
    return stops;
  }

  public int[][] getBonusStops() {
    return bonusStops;
  }

  public byte[] getReplacement() {
    return replacement;
  }

  public byte[] getBonusReplacement() {
    return bonusReplacement;
  }
}
