/*
 * Records one spin for the response: its stops, an int copy of the window, its outcomes and the
 * free spins they award. It also flags a bonus spin and a spin whose wins tumble. addOutcome keeps
 * spinsWon and bonusTriggered in step with the outcomes. The setters can overwrite both
 * afterwards, for example to clear spins that fall below a minimum.
 */
package com.h5g.math.util.beans;

import com.h5g.math.util.beans.outcome.Outcome;

import java.util.ArrayList;
import java.util.List;

public class SpinRecord {

  private int[] stops;
  private int[][] visibleWindow;
  private final List<Outcome> outcomes = new ArrayList<>();
  private int spinsWon;
  private boolean bonusTriggered;
  private boolean isBonus;
  private boolean tumbling;

  public SpinRecord() {
  }

  /**
   * Clones the stops so that a caller changing its array in place, as
   * LinesCalculation.iterateStops does, leaves this record unchanged.
   */
  public SpinRecord(int[] stops) {
    this.stops = stops.clone();
  }

  /**
   * Deep copy into int arrays, because doTumbling rewrites the byte window in place after a record
   * is taken. Sharing the window would alter earlier records. Each reel may have its own row
   * count.
   */
  public void setVisibleWindow(byte[][] visibleWindow) {
    this.visibleWindow = new int[visibleWindow.length][];
    for (int reel = 0; reel < visibleWindow.length; reel++) {
      this.visibleWindow[reel] = new int[visibleWindow[reel].length];
      for (int row = 0; row < visibleWindow[reel].length; row++) {
        this.visibleWindow[reel][row] = visibleWindow[reel][row];
      }
    }
  }

  public void addOutcome(Outcome outcome) {
    outcomes.add(outcome);
    // spinsWon sums the spins of all outcomes, so outcomes worth 3 and 5 give 8. Any positive
    // value sets bonusTriggered, which addOutcome does not clear.
    spinsWon += outcome.getSpinsValue();
    if (outcome.getSpinsValue() > 0) {
      bonusTriggered = true;
    }
  }

  public void addOutcomes(List<Outcome> outcomes) {
    for (Outcome outcome : outcomes) {
      addOutcome(outcome);
    }
  }

  public int getSpinsWon() {
    return spinsWon;
  }

  public boolean bonusTriggered() {
    return bonusTriggered;
  }

  public void setSpinsWon(int spinsWon) {
    this.spinsWon = spinsWon;
  }

  public void setBonusTriggered(boolean bonusTriggered) {
    this.bonusTriggered = bonusTriggered;
  }

  /**
   * Sets the flag to true; no method here clears it, and a record starts as a base spin.
   */
  public void setIsBonus() {
    this.isBonus = true;
  }

  /**
   * Tumbling.doesTumblingOccur sets this when any window cell popped.
   */
  public void setTumbling(boolean tumbling) {
    this.tumbling = tumbling;
  }
}
