package com.h5g.math.util.calculators;

public class LinesCalculation {

  /**
   * Steps the stops to the next combination, the last reel fastest; false once they wrap back to all zeros.
   */
  public static boolean iterateStops(int[] stops, byte[][] reelStrips) {
    // Works like an odometer. Starting from all zeros, it visits every combination once. Example:
    // strip lengths [2, 3] step [0, 2] to [1, 0].
    for (int reel = stops.length - 1; reel >= 0; reel--) {
      if (++stops[reel] < reelStrips[reel].length) {
        return true;
      }
      stops[reel] = 0;
    }
    return false;
  }
}
