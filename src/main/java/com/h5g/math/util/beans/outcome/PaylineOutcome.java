/*
 * A payline win: the index into paylines, the paying symbol and how many reels from reel 0
 * matched. The evaluator sets the credits.
 */
package com.h5g.math.util.beans.outcome;

public class PaylineOutcome extends Outcome {

  private final int paylineIndex;
  private final int symbol;
  private final int count;

  public PaylineOutcome(int paylineIndex, int symbol, int count) {
    this.paylineIndex = paylineIndex;
    this.symbol = symbol;
    this.count = count;
  }

  public int getPaylineIndex() {
    return paylineIndex;
  }
}
