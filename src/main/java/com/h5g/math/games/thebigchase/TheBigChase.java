/*
 * Runs one paid spin of a tumbling lines slot and also builds an exhaustive statistics report.
 * doSpin picks base stops, gaffed or random, and evaluates paylines. While any cells pop, it
 * stores each cascade as a SpinRecord, gives every popped cell a mystery award, plays any bonus
 * spins that record triggers, and then tumbles the base reels. drawMysteryBucks turns each popped
 * cell into credits or spins from one row of a weighted table. calculate walks every stop
 * combination of the base and bonus strips with a fixed bet. Both doSpin and calculate pass along
 * the paytable that initializeEngine builds.
 */
package com.h5g.math.games.thebigchase;

import com.h5g.math.EngineRequest;
import com.h5g.math.EngineResponse;
import com.h5g.math.RNG;
import com.h5g.math.SlotEngine;
import com.h5g.math.util.ArrayHelper;
import com.h5g.math.util.WeightedTable;
import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.beans.SocialJackpot;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.outcome.MysteryBucksOutcome;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.PaylineOutcome;
import com.h5g.math.util.calculators.LinesCalculation;
import com.h5g.math.util.evaluators.LinesEvaluation;
import com.h5g.math.util.logic.ReelStops;
import com.h5g.math.util.logic.SideBet;
import com.h5g.math.util.logic.Tumbling;
import com.h5g.math.util.logic.VisibleWindow;

import java.util.ArrayList;
import java.util.List;

public class TheBigChase extends SlotEngine {

  private short[][] pays;
  /**
   * Base-game reveal table, drawn once per popped cell from the row chosen by the line tier. A
   * non-negative value pays credits; a negative value grants spins.
   */
  private WeightedTable revealAwards;
  private WeightedTable bonusRevealAwards;
  private SocialJackpot socialJackpot;

  /**
   * nForOneCount and sideBet are passed with the bet to SideBet.isLinesSideBetActive to decide
   * whether the N-for-1 side bet is on.
   */
  private int nForOneCount;
  private int sideBet;

  /**
   * If the spins from a regular base-game draw total less than this, they are discarded and the
   * bonus is cancelled.
   */
  private int minBonusSpins;
  private int minPopsForBonusGaffe;
  private int gaffeBonusSpinsPerPop;
  /**
   * Lines-played thresholds that select the reveal-table row for both base and bonus draws.
   */
  private int[] bonusAwardTiers;

  /**
   * Lookup built once in initializeEngine and shared by doSpin and calculate.
   */
  private EvalStruct[][][][][][] paytable;

  @Override
  public void initializeEngine() {
    paytable = LinesEvaluation.generatePaytable(getSymbols(), getPays(), getNumberOfReels(), getMaxOfAKind());
  }

  @Override
  public EngineResponse doSpin(EngineRequest request) {
    EngineResponse response = new EngineResponse();

    // Setup the stops in the base game
    int[] stops = request.getGaffe() != null ? ReelStops.gaffeBaseStops(request.getGaffe(), getReelStrips()) :
        ReelStops.randomStops(getRng(), getNumberOfReels(), getReelStrips());

    // Setup the visible window initially...
    byte[][] visibleWindow =
        VisibleWindow.generateVisibleWindow(stops, getReelStrips(), getNumberOfReels(), getNumberOfStops());

    // Check for N / 1 first...
    boolean usingNForOne = SideBet.isLinesSideBetActive(request.getBet(), getSideBet(), getNForOneCount());

    // Check the paylines being played to select which row to use for this mode
    int tier = 0;
    // Stops at the first threshold that lines played does not exceed. With tiers {10, 20, 30} and
    // 25 lines: 25 > 10 gives tier 1, 25 > 20 gives tier 2, 25 <= 30 stops at tier 2. If lines
    // exceed every threshold, tier ends equal to the array length.
    while (tier < getBonusAwardTiers().length) {
      if (request.getBet().getLinesPlayed() > getBonusAwardTiers()[tier]) {
        tier++;
        continue;
      }

      // If we're using the N / 1 feature then we want to go up a tier...
      if (usingNForOne && tier == getBonusAwardTiers().length - 1) {
        tier++;
      }

      break;
    }

    boolean tumbling;

    // Cleared after the first pass, so the jackpot outcome is generated once per paid spin and
    // attached only to the first base cascade record.
    boolean jackpotInitialTumblingFlag = true;
    do {
      boolean[][] popMatrix = new boolean[getNumberOfReels()][getNumberOfStops()];
      SpinRecord baseSpin = new SpinRecord(stops);

      // If there's no jackpot being accrued, skip the logic...
      if (jackpotInitialTumblingFlag && getSocialJackpot() != null) {
        getSocialJackpot().setProgressiveConfig(request.getProgressiveConfig());
        baseSpin.addOutcomes(getSocialJackpot().generateOutcomeAndUpdateResponse(response,
            request.getBet(), request.getGaffe(), visibleWindow, new int[0], getRng()));
        jackpotInitialTumblingFlag = false;
      }

      baseSpin.setVisibleWindow(visibleWindow);
      // evaluateForTumbling fills popMatrix with the winning cells, and doesTumblingOccur then
      // reads it.
      baseSpin.addOutcomes(LinesEvaluation.evaluateForTumbling(
          visibleWindow, request.getBet(), getPaylines(), paytable, getPays(), popMatrix));

      tumbling = Tumbling.doesTumblingOccur(popMatrix, baseSpin);
      if (tumbling) {
        int popCount = 0;
        for (boolean[] reel : popMatrix) {
          for (boolean row : reel) {
            if (row) { popCount++; }
          }
        }

        // Gaffe case if needed
        if (popCount >= getMinPopsForBonusGaffe() && request.getGaffe() != null && request.getGaffe().getOption() != null &&
            (request.getGaffe().getOption().equals("FORCED_BONUS") || request.getGaffe().getOption().equals("FORCED_MAX_BONUS"))) {
          int popCounter = 0;
          for (int reel = 0; reel < popMatrix.length; reel++) {
            for (int row = 0; row < popMatrix[reel].length; row++) {
              if (popMatrix[reel][row]) {
                MysteryBucksOutcome thisWin = new MysteryBucksOutcome(reel, row);
                // Under FORCED_BONUS, only the first minPopsForBonusGaffe cells (reel by reel, row
                // by row) get spins. With a minimum of 3, 2 spins per pop and 5 pops, that gives 6
                // spins; FORCED_MAX_BONUS gives all 5 cells spins, for 10.
                if (request.getGaffe().getOption().equals("FORCED_MAX_BONUS") || popCounter < getMinPopsForBonusGaffe()) {
                  thisWin.setSpinsValue(getGaffeBonusSpinsPerPop());
                }
                baseSpin.addOutcome(thisWin);
                popCounter++;
              }
            }
          }
        }
        else {
          // Regular draw
          baseSpin.addOutcomes(drawMysteryBucks(request.getBet(), popMatrix, getRevealAwards(), getRng(), tier,
              request.getGaffe() != null ? request.getGaffe().getReplacement() : null));

          // With a minimum of 5 and two cells granting 2 spins each, 4 < 5, so the spins are
          // zeroed and no bonus is played for this cascade.
          if (baseSpin.getSpinsWon() < getMinBonusSpins()) {
            baseSpin.setSpinsWon(0);
            baseSpin.setBonusTriggered(false);
          }
        }
      }

      // Added before its bonus spins, so the response lists a base cascade, then its bonus spins,
      // then the next base cascade.
      response.addSpin(baseSpin);

      // Checked per base cascade, so each tumble in the chain can trigger its own bonus round.
      if (baseSpin.bonusTriggered()) {
        // For each bonus spin...
        for (int spin = 0; spin < baseSpin.getSpinsWon(); spin++) {
          // Gaffed bonus stops are chosen by bonus spin index.
          int[] bonusStops = request.getGaffe() != null ?
              ReelStops.gaffeBonusStops(request.getGaffe(), getBonusReelStrips(), spin, getRng(), getNumberOfReels()) :
              ReelStops.randomStops(getRng(), getNumberOfReels(), getBonusReelStrips());
          byte[][] bonusVisibleWindow =
              VisibleWindow.generateVisibleWindow(bonusStops, getBonusReelStrips(), getNumberOfReels(), getNumberOfStops());
          boolean bonusTumbling;

          // Same tumble loop as the base game, but with no jackpot, no minimum-spin check, the
          // bonus strips and bonus reveal table, and the tier from the base spin.
          do {
            boolean[][] bonusPopMatrix = new boolean[getNumberOfReels()][getNumberOfStops()];
            SpinRecord bonusSpin = new SpinRecord(bonusStops);
            bonusSpin.setIsBonus();
            bonusSpin.setVisibleWindow(bonusVisibleWindow);

            bonusSpin.addOutcomes(LinesEvaluation.evaluateForTumbling(bonusVisibleWindow, request.getBet(),
                getPaylines(), paytable, getPays(), bonusPopMatrix));

            bonusTumbling = Tumbling.doesTumblingOccur(bonusPopMatrix, bonusSpin);
            if (bonusTumbling) {
              bonusSpin.addOutcomes(drawMysteryBucks(request.getBet(), bonusPopMatrix, getBonusRevealAwards(), getRng(), tier,
                  request.getGaffe() != null ? request.getGaffe().getBonusReplacement() : null));
            }

            response.addSpin(bonusSpin);
            if (bonusTumbling) {
              // The window is not regenerated between passes, so the next evaluation sees whatever
              // doTumbling leaves in bonusVisibleWindow.
              bonusStops = Tumbling.doTumbling(bonusVisibleWindow, bonusStops, getBonusReelStrips(), bonusPopMatrix);
            }
          }
          while (bonusTumbling);
        }
      }

      if (tumbling) {
        // The base window is likewise reused as doTumbling leaves it for the next pass.
        stops = Tumbling.doTumbling(visibleWindow, stops, getReelStrips(), popMatrix);
      }
    }
    while (tumbling);

    return response;
  }

  /**
   * Visits popped cells reel by reel and row by row, making one MysteryBucksOutcome per cell. A
   * value of 5 with a multiplier of 3 pays 15 credits; a value of -4 grants 4 spins; a value of 0
   * pays 0 credits.
   */
  public List<Outcome> drawMysteryBucks(Bet bet, boolean[][] popMatrix, WeightedTable awards,
                                        RNG rng, int rowToUse, byte[] mysteryBucksGaffe) {
    List<Outcome> wins = new ArrayList<>();

    for (int reel = 0; reel < popMatrix.length; reel++) {
      for (int row = 0; row < popMatrix[reel].length; row++) {
        if (popMatrix[reel][row]) {
          MysteryBucksOutcome thisWin = new MysteryBucksOutcome(reel, row);

          // The draw runs even when gaffed, so the RNG advances the same way in both cases.
          int drawnValue = awards.drawValue(rowToUse, rng);
          if (mysteryBucksGaffe != null) {
            // The gaffe is indexed by reel, so every popped cell on one reel gets the same value.
            drawnValue = awards.getValues()[rowToUse][mysteryBucksGaffe[reel]];
          }

          if (drawnValue >= 0) {
            thisWin.setCreditsValue(drawnValue * bet.getMultiplierAsLong());
          }
          else {
            thisWin.setSpinsValue(Math.abs(drawnValue));
          }

          wins.add(thisWin);
        }
      }
    }

    return wins;
  }

  /**
   * Uses multiplier 1 with all lines played. Only payline credits are summed; mystery awards are
   * never drawn here.
   */
  @Override
  public String calculate() {
    long[] baseCoinOut = new long[getPaylines().length];
    long[] bonusCoinOut = new long[getPaylines().length];

    // One bin for each possible pop count, from 0 up to every cell on the window.
    long[] basePopCounter = new long[(getNumberOfReels() * getNumberOfStops()) + 1];
    long bonusPops = 0;

    int[] stops = new int[getNumberOfReels()];
    Bet bet = new Bet();
    bet.setMultiplier(1);
    bet.setLinesPlayed(getPaylines().length);

    // A single record reused for every tumble check, since results here go into arrays, not spin
    // records.
    SpinRecord dummySpin = new SpinRecord();

    // Base Game...
    do {
      byte[][] visibleWindow = VisibleWindow.generateVisibleWindow(
          stops, getReelStrips(), getNumberOfReels(), getNumberOfStops());

      // Cloned so tumbling never alters the array that iterateStops advances.
      int[] currentStops = stops.clone();

      boolean tumbling;
      do {
        boolean[][] popMatrix = new boolean[getNumberOfReels()][getNumberOfStops()];
        List<Outcome> wins = LinesEvaluation.evaluateForTumbling(
            visibleWindow, bet, getPaylines(), paytable, getPays(), popMatrix);

        for (Outcome outcome : wins) {
          if (outcome instanceof PaylineOutcome) {
            PaylineOutcome paylineOutcome = (PaylineOutcome) outcome;
            baseCoinOut[paylineOutcome.getPaylineIndex()] += paylineOutcome.getCreditsValue();
          }
        }

        tumbling = Tumbling.doesTumblingOccur(popMatrix, dummySpin);
        if (tumbling) {
          currentStops = Tumbling.doTumbling(visibleWindow, currentStops, getReelStrips(), popMatrix);

          int numPops = 0;
          for (boolean[] reel : popMatrix) {
            for (boolean row : reel) {
              if (row) {
                numPops++;
              }
            }
          }
          // Each tumbling cascade adds to the bin for its pop count. Every chain ends with a
          // non-tumbling pass into bin 0, so bin 0 gains one per starting screen.
          basePopCounter[numPops]++;
        }
        else {
          basePopCounter[0]++;
        }
      }
      while (tumbling);
    }
    while (LinesCalculation.iterateStops(stops, getReelStrips()));

    // Bonus Game...
    stops = new int[getNumberOfReels()];

    do {
      byte[][] visibleWindow = VisibleWindow.generateVisibleWindow(
          stops, getBonusReelStrips(), getNumberOfReels(), getNumberOfStops());

      int[] currentStops = stops.clone();

      boolean tumbling;
      do {
        boolean[][] popMatrix = new boolean[getNumberOfReels()][getNumberOfStops()];
        // The bonus game is scored with the same paytable and pays as the base game.
        List<Outcome> wins = LinesEvaluation.evaluateForTumbling(
            visibleWindow, bet, getPaylines(), paytable, getPays(), popMatrix);

        for (Outcome outcome : wins) {
          if (outcome instanceof PaylineOutcome) {
            PaylineOutcome paylineOutcome = (PaylineOutcome) outcome;
            bonusCoinOut[paylineOutcome.getPaylineIndex()] += paylineOutcome.getCreditsValue();
          }
        }

        tumbling = Tumbling.doesTumblingOccur(popMatrix, dummySpin);
        if (tumbling) {
          currentStops = Tumbling.doTumbling(visibleWindow, currentStops, getBonusReelStrips(), popMatrix);

          // Bonus pops are added into one total rather than binned per cascade.
          for (boolean[] reel : popMatrix) {
            for (boolean row : reel) {
              if (row) {
                bonusPops++;
              }
            }
          }
        }
      }
      while (tumbling);
    }
    while (LinesCalculation.iterateStops(stops, getBonusReelStrips()));

    // The report has per-line base and bonus coin out, then the base pop histogram, then the bonus
    // pop total.
    StringBuilder ret = new StringBuilder();
    ret.append("LINE #\t\tBASE COIN OUT\tBONUS COIN OUT\n")
        .append(ArrayHelper.prettyPrintIterationByLine(getPaylines().length, new long[][] { baseCoinOut, bonusCoinOut }))
        .append("\nBASE SCREENS BY # POPS:\n");

    for (int i = 0; i < basePopCounter.length; i++) {
      ret.append(i).append("\t").append(basePopCounter[i]).append("\n");
    }

    return ret.append("\nBONUS POPS:\n")
        .append(bonusPops).append("\n\n").toString();
  }

  public short[][] getPays() {
    return pays;
  }

  public WeightedTable getRevealAwards() {
    return revealAwards;
  }

  public WeightedTable getBonusRevealAwards() {
    return bonusRevealAwards;
  }

  public int getNForOneCount() {
    return nForOneCount;
  }

  public int getSideBet() {
    return sideBet;
  }

  public int getMinBonusSpins() {
    return minBonusSpins;
  }

  /**
   * Returns the stored array itself, so changes made by a caller affect tier selection.
   */
  public int[] getBonusAwardTiers() {
    return bonusAwardTiers;
  }

  public int getGaffeBonusSpinsPerPop() {
    return gaffeBonusSpinsPerPop;
  }

  public int getMinPopsForBonusGaffe() {
    return minPopsForBonusGaffe;
  }

  public SocialJackpot getSocialJackpot() {
    return socialJackpot;
  }

  public void setPays(short[][] pays) {
    this.pays = pays;
  }

  public void setRevealAwards(WeightedTable revealAwards) {
    this.revealAwards = revealAwards;
  }

  public void setBonusRevealAwards(WeightedTable bonusRevealAwards) {
    this.bonusRevealAwards = bonusRevealAwards;
  }

  public void setNForOneCount(int nForOneCount) {
    this.nForOneCount = nForOneCount;
  }

  public void setSideBet(int sideBet) {
    this.sideBet = sideBet;
  }

  public void setMinBonusSpins(int minBonusSpins) {
    this.minBonusSpins = minBonusSpins;
  }

  public void setBonusAwardTiers(int[] bonusAwardTiers) {
    this.bonusAwardTiers = bonusAwardTiers;
  }

  public void setGaffeBonusSpinsPerPop(int gaffeBonusSpinsPerPop) {
    this.gaffeBonusSpinsPerPop = gaffeBonusSpinsPerPop;
  }

  public void setMinPopsForBonusGaffe(int minPopsForBonusGaffe) {
    this.minPopsForBonusGaffe = minPopsForBonusGaffe;
  }

  public void setSocialJackpot(SocialJackpot socialJackpot) {
    this.socialJackpot = socialJackpot;
  }
}
