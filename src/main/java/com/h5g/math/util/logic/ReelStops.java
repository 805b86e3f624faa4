/*
 * Picks reel stops for a spin, either uniformly at random per reel or from a gaffe, on base or
 * bonus strips. Gaffe stops are wrapped into each strip's range. A bonus spin beyond the gaffe's
 * listed bonus stops, or with none listed, falls back to random stops.
 */
package com.h5g.math.util.logic;

import com.h5g.math.RNG;
import com.h5g.math.util.beans.Gaffe;

public class ReelStops {

  public static int[] randomStops(RNG rng, int numberOfReels, byte[][] reelStrips) {
    int[] stops = new int[numberOfReels];
    for (int reel = 0; reel < numberOfReels; reel++) {
      stops[reel] = rng.nextInt(reelStrips[reel].length);
    }
    return stops;
  }

  /**
   * gaffe.getStops() must be non-null, and its length sets how many stops come back.
   */
  public static int[] gaffeBaseStops(Gaffe gaffe, byte[][] reelStrips) {
    return withinStrips(gaffe.getStops(), reelStrips);
  }

  public static int[] gaffeBonusStops(Gaffe gaffe, byte[][] bonusReelStrips, int spin, RNG rng, int numberOfReels) {
    if (gaffe.getBonusStops() != null && spin < gaffe.getBonusStops().length) {
      return withinStrips(gaffe.getBonusStops()[spin], bonusReelStrips);
    }
    return randomStops(rng, numberOfReels, bonusReelStrips);
  }

  /**
   * floorMod keeps negative stops in range: on a strip of 40, -1 becomes 39 and 42 becomes 2.
   */
  private static int[] withinStrips(int[] gaffeStops, byte[][] reelStrips) {
    int[] stops = new int[gaffeStops.length];
    for (int reel = 0; reel < stops.length; reel++) {
      stops[reel] = Math.floorMod(gaffeStops[reel], reelStrips[reel].length);
    }
    return stops;
  }
}
