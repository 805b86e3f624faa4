/*
 * Collects the spin records of one request in play order, plus whether the jackpot hit. Main
 * serializes the whole response to JSON.
 */
package com.h5g.math;

import com.h5g.math.util.beans.SpinRecord;

import java.util.ArrayList;
import java.util.List;

public class EngineResponse {

  private final List<SpinRecord> spins = new ArrayList<>();
  private boolean jackpotWon;

  public void addSpin(SpinRecord spin) {
    spins.add(spin);
  }

  public void setJackpotWon(boolean jackpotWon) {
    this.jackpotWon = jackpotWon;
  }
}
