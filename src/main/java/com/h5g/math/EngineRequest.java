/*
 * Carries one spin request's inputs: the bet, an optional gaffe and the progressive pool. Jackson
 * fills the private fields directly, so there are no setters.
 */
package com.h5g.math;

import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.Gaffe;
import com.h5g.math.util.beans.ProgressiveConfig;

public class EngineRequest {

  private Bet bet;
  /**
   * Null when the request has none; SocialJackpot then draws the jackpot at random.
   */
  private Gaffe gaffe;
  private ProgressiveConfig progressiveConfig;

  public Bet getBet() {
    return bet;
  }

  public Gaffe getGaffe() {
    return gaffe;
  }

  public ProgressiveConfig getProgressiveConfig() {
    return progressiveConfig;
  }
}
