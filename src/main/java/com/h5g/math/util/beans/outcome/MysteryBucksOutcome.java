/*
 * An outcome tied to one window cell, given by its reel and row indexes.
 */
package com.h5g.math.util.beans.outcome;

public class MysteryBucksOutcome extends Outcome {

  private final int reel;
  private final int row;

  public MysteryBucksOutcome(int reel, int row) {
    this.reel = reel;
    this.row = row;
  }
}
