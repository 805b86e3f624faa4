package com.h5g.math.util.logic;

import com.h5g.math.util.beans.SpinRecord;

public class Tumbling {

  /**
   * Only sets the flag on the first pop found, never clears it.
   */
  public static boolean doesTumblingOccur(boolean[][] popMatrix, SpinRecord spin) {
    for (boolean[] reel : popMatrix) {
      for (boolean popped : reel) {
        if (popped) {
          spin.setTumbling(true);
          return true;
        }
      }
    }
    return false;
  }

  /**
   * On each reel the symbols left standing fall to the bottom in their order and the strip, just above the stop,
   * fills the rows left empty; the window changes in place and the new stops come back.
   */
  public static int[] doTumbling(byte[][] window, int[] stops, byte[][] reelStrips, boolean[][] popMatrix) {
    // The test's case: reel 0 has stop 2, window {2, 3, 4} and pops row 1. The 4 and 2 fall,
    // leaving one empty row. The new stop is floorMod(2 - 1, 6) = 1, and the window becomes {1, 2,
    // 4}.
    int[] newStops = new int[stops.length];
    for (int reel = 0; reel < window.length; reel++) {
      int empty = window[reel].length;
      for (int row = window[reel].length - 1; row >= 0; row--) {
        if (!popMatrix[reel][row]) {
          window[reel][--empty] = window[reel][row];
        }
      }

      byte[] strip = reelStrips[reel];
      newStops[reel] = Math.floorMod(stops[reel] - empty, strip.length);
      for (int row = 0; row < empty; row++) {
        window[reel][row] = strip[(newStops[reel] + row) % strip.length];
      }
    }
    return newStops;
  }
}
