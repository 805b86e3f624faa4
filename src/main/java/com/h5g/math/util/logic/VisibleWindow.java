/*
 * Builds the visible window from the stops: each reel shows numberOfStops consecutive strip
 * symbols starting at its stop, wrapping past the strip's end.
 */
package com.h5g.math.util.logic;

public class VisibleWindow {

  public static byte[][] generateVisibleWindow(int[] stops, byte[][] reelStrips, int numberOfReels,
                                               int numberOfStops) {
    byte[][] window = new byte[numberOfReels][numberOfStops];
    for (int reel = 0; reel < numberOfReels; reel++) {
      for (int row = 0; row < numberOfStops; row++) {
        // On a strip of 6 with stop 5 and 3 rows, the rows read positions 5, 0 and 1.
        window[reel][row] = reelStrips[reel][(stops[reel] + row) % reelStrips[reel].length];
      }
    }
    return window;
  }
}
