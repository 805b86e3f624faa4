/*
 * Base of every award: credits paid and free spins won, both zero until set. SpinRecord sums the
 * spins, and subclasses record where the win came from.
 */
package com.h5g.math.util.beans.outcome;

public class Outcome {

  private long creditsValue;
  private int spinsValue;

  public long getCreditsValue() {
    return creditsValue;
  }

  public int getSpinsValue() {
    return spinsValue;
  }

  public void setCreditsValue(long creditsValue) {
    this.creditsValue = creditsValue;
  }

  public void setSpinsValue(int spinsValue) {
    this.spinsValue = spinsValue;
  }
}
