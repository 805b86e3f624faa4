/*
 * Decides whether a spin wins the progressive jackpot. On a win it returns one Outcome worth the
 * pool's value and marks the response. setProgressiveConfig must be called before a win is paid,
 * since the payout reads the pool; odds comes from game data.
 */
package com.h5g.math.util.beans;

import com.h5g.math.EngineResponse;
import com.h5g.math.RNG;
import com.h5g.math.util.beans.outcome.Outcome;

import java.util.ArrayList;
import java.util.List;

public class SocialJackpot {

  private int odds;
  private ProgressiveConfig progressiveConfig;

  public void setProgressiveConfig(ProgressiveConfig progressiveConfig) {
    this.progressiveConfig = progressiveConfig;
  }

  public List<Outcome> generateOutcomeAndUpdateResponse(EngineResponse response, Bet bet, Gaffe gaffe,
                                                        byte[][] visibleWindow, int[] triggerSymbols, RNG rng) {
    // When a gaffe is present, only the FORCED_JACKPOT option wins here, so any other option, such
    // as NONE, turns off the random draw. Without a gaffe, nextInt(odds) hits 0 once in odds draws
    // on average, e.g. 1 in 5000 for odds 5000.
    boolean won = gaffe != null ? "FORCED_JACKPOT".equals(gaffe.getOption()) : rng.nextInt(odds) == 0;
    // A trigger symbol anywhere in the window also wins, even when a gaffe has turned off the
    // random draw.
    for (byte[] reel : visibleWindow) {
      for (byte symbol : reel) {
        for (int triggerSymbol : triggerSymbols) {
          won |= symbol == triggerSymbol;
        }
      }
    }

    // The list is empty when nothing is won, so callers can add it to a spin record without a
    // check.
    List<Outcome> wins = new ArrayList<>();
    if (won) {
      Outcome jackpot = new Outcome();
      jackpot.setCreditsValue(progressiveConfig.getValue());
      wins.add(jackpot);
      response.setJackpotWon(true);
    }
    return wins;
  }
}
