/*
 * Carries the jackpot pool's credit value, which SocialJackpot pays in full on a win.
 */
package com.h5g.math.util.beans;

public class ProgressiveConfig {

  private long value;

  public long getValue() {
    return value;
  }
}
