/*
 * Holds a slot game's shared data, loaded from JSON into the private fields: symbol names, base
 * and bonus reel strips, paylines and window size. It declares the three calls a game provides:
 * initializeEngine after loading, doSpin per request and calculate for a report.
 */
package com.h5g.math;

public abstract class SlotEngine {

  private String[] symbols;
  private byte[][] reelStrips;
  private byte[][] bonusReelStrips;
  private int[][] paylines;
  private int numberOfReels;
  /**
   * Rows shown per reel; VisibleWindow reads this many consecutive strip positions from each stop.
   */
  private int numberOfStops;
  private int maxOfAKind;
  /**
   * Main's mapper ignores the RNG type, so loading game data keeps this instance.
   */
  private RNG rng = new RNG();

  public abstract void initializeEngine();

  public abstract EngineResponse doSpin(EngineRequest request);

  public abstract String calculate();

  public String[] getSymbols() {
    return symbols;
  }

  public byte[][] getReelStrips() {
    return reelStrips;
  }

  public byte[][] getBonusReelStrips() {
    return bonusReelStrips;
  }

  public int[][] getPaylines() {
    return paylines;
  }

  public int getNumberOfReels() {
    return numberOfReels;
  }

  public int getNumberOfStops() {
    return numberOfStops;
  }

  public int getMaxOfAKind() {
    return maxOfAKind;
  }

  public RNG getRng() {
    return rng;
  }
}
