/*
 * Pairs a paying symbol with how many reels in a row from reel 0 show it; paytable cells hold
 * these.
 */
package com.h5g.math.util.beans;

public class EvalStruct {

  private final int symbol;
  private final int count;

  public EvalStruct(int symbol, int count) {
    this.symbol = symbol;
    this.count = count;
  }

  public int getSymbol() {
    return symbol;
  }

  public int getCount() {
    return count;
  }
}
