/*
 * Holds a request's bet: the paylines played, a credit multiplier applied to every pay, and a side
 * bet amount that SideBet compares with the game's.
 */
package com.h5g.math.util.beans;

public class Bet {

  private int linesPlayed;
  private int multiplier;
  private int sideBet;

  public int getLinesPlayed() {
    return linesPlayed;
  }

  /**
   * Widened to long so that pay times multiplier is computed in long arithmetic.
   */
  public long getMultiplierAsLong() {
    return multiplier;
  }

  public int getSideBet() {
    return sideBet;
  }

  public void setLinesPlayed(int linesPlayed) {
    this.linesPlayed = linesPlayed;
  }

  public void setMultiplier(int multiplier) {
    this.multiplier = multiplier;
  }
}
