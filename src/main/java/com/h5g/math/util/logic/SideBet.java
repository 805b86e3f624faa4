/*
 * The side bet counts only when the game offers one, the bet's amount matches it exactly, and at
 * least nForOneCount lines are played.
 */
package com.h5g.math.util.logic;

import com.h5g.math.util.beans.Bet;

public class SideBet {

  public static boolean isLinesSideBetActive(Bet bet, int sideBet, int nForOneCount) {
    return sideBet > 0 && bet.getSideBet() == sideBet && bet.getLinesPlayed() >= nForOneCount;
  }
}
