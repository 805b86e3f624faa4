/*
 * Draws one value from a row, with chance in proportion to the same row's weights; values and
 * weights are parallel rows read from JSON.
 */
package com.h5g.math.util;

import com.h5g.math.RNG;

public class WeightedTable {

  private int[][] values;
  private int[][] weights;

  public int[][] getValues() {
    return values;
  }

  public int drawValue(int row, RNG rng) {
    int total = 0;
    for (int weight : weights[row]) {
      total += weight;
    }

    // A zero total makes nextInt throw. With weights [0,1,0], the total is 1 and the draw is 0,
    // which skips index 0 and stops at index 1.
    int draw = rng.nextInt(total);
    int i = 0;
    while (draw >= weights[row][i]) {
      draw -= weights[row][i];
      i++;
    }
    return values[row][i];
  }
}
