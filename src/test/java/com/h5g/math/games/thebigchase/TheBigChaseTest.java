/*
 * Plays TheBigChase through the same JSON path as Main: requests are written with single quotes,
 * swapped for double, and responses are checked as a tree. Most tests fix the base screen with
 * STOPS and vary the bet, replacement symbols or gaffe option. The rest check calculate()'s
 * report, WeightedTable's draw and doTumbling directly.
 */
package com.h5g.math.games.thebigchase;

import com.fasterxml.jackson.databind.JsonNode;
import com.h5g.math.EngineRequest;
import com.h5g.math.RNG;
import com.h5g.math.util.WeightedTable;
import com.h5g.math.util.logic.Tumbling;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TheBigChaseTest {

  // Stops [0, 1, 4, 0, 0] show one three-of-a-kind on line 4; the screen after its tumble has no win.
  private static final String STOPS = "'stops': [0, 1, 4, 0, 0]";

  /**
   * JUnit makes one instance per test method, so each test gets a freshly loaded game.
   */
  private final TheBigChase game = Main.loadGame();

  /**
   * Declares the exception that the field initializer's loadGame can throw, which Java requires of
   * every constructor.
   */
  TheBigChaseTest() throws Exception {
  }

  private JsonNode play(String request) throws Exception {
    EngineRequest engineRequest = Main.MAPPER.readValue(request.replace('\'', '"'), EngineRequest.class);
    return Main.MAPPER.valueToTree(game.doSpin(engineRequest));
  }

  /**
   * Counts free spins played: bonus records that are not tumble follow-ups, since each tumble adds
   * its own record.
   */
  private int countBonusSpins(JsonNode spins) {
    int count = 0;
    for (JsonNode spin : spins) {
      count += spin.get("isBonus").asBoolean() && !spin.get("tumbling").asBoolean() ? 1 : 0;
    }
    return count;
  }

  @Test
  void spinPaysLinesRevealsEveryPopAndTumblesUntilNoWin() throws Exception {
    // Replacement [0,1,2,0,1] picks, per reel, the award column for cells revealed on that reel.
    // Multiplier 2 doubles both payline and reveal credits.
    JsonNode spins = play("{'bet': {'linesPlayed': 10, 'multiplier': 2}, 'gaffe': {" + STOPS
        + ", 'replacement': [0, 1, 2, 0, 1]}}").get("spins");
    Set<String> popped = new HashSet<>();
    Set<String> revealed = new HashSet<>();
    // Payline outcomes carry paylineIndex, and the rest are reveals with a reel and row. Each
    // revealed cell must be new, and the revealed set must equal the popped set, so each pop
    // reveals exactly once.
    for (JsonNode outcome : spins.get(0).get("outcomes")) {
      if (outcome.has("paylineIndex")) {
        int count = outcome.get("count").asInt();
        assertEquals(game.getPays()[outcome.get("symbol").asInt()][count - 1] * 2, outcome.get("creditsValue").asInt());
        for (int reel = 0; reel < count; reel++) {
          popped.add(reel + "," + game.getPaylines()[outcome.get("paylineIndex").asInt()][reel]);
        }
      }
      else {
        int reel = outcome.get("reel").asInt();
        assertTrue(revealed.add(reel + "," + outcome.get("row").asInt()));
        // Award row 1 belongs to ten lines without a side bet, as the next test lays out; the
        // column is the reel's replacement symbol.
        int award = game.getRevealAwards().getValues()[1][new int[] { 0, 1, 2, 0, 1 }[reel]];
        assertEquals(award * 2, outcome.get("creditsValue").asInt());
      }
    }
    assertFalse(popped.isEmpty());
    assertEquals(popped, revealed);
    assertTrue(spins.get(0).get("tumbling").asBoolean());
    // Two records: the first screen, then its tumble, which has no win and ends the chain.
    assertEquals(2, spins.size());
    assertEquals("[]", spins.get(1).get("outcomes").toString());
  }

  @Test
  void linesPlayedAndSideBetChooseTheAwardRow() throws Exception {
    String[] bets = { "'linesPlayed': 5", "'linesPlayed': 10", "'linesPlayed': 10, 'sideBet': 5" };
    for (int row = 0; row < bets.length; row++) {
      JsonNode outcomes = play("{'bet': {" + bets[row] + ", 'multiplier': 1}, 'gaffe': {" + STOPS
          + ", 'replacement': [2, 2, 2, 2, 2]}}").get("spins").get(0).get("outcomes");
      assertEquals(game.getRevealAwards().getValues()[row][2],
          outcomes.get(outcomes.size() - 1).get("creditsValue").asInt());
    }
  }

  @Test
  void forcedBonusPlaysItsFreeSpinsAndTooFewSpinsAreCleared() throws Exception {
    JsonNode spins = play("{'bet': {'linesPlayed': 10, 'multiplier': 1}, 'gaffe': {'option': 'FORCED_BONUS', "
        + STOPS + ", 'bonusStops': [[0, 0, 2, 0, 0]]}}").get("spins");
    // FORCED_BONUS awards minPopsForBonusGaffe pops times gaffeBonusSpinsPerPop spins, and the
    // first bonus spin uses the listed bonusStops.
    int spinsWon = game.getMinPopsForBonusGaffe() * game.getGaffeBonusSpinsPerPop();
    assertEquals(spinsWon, spins.get(0).get("spinsWon").asInt());
    assertEquals(spinsWon, countBonusSpins(spins));
    assertEquals("[0,0,2,0,0]", spins.get(1).get("stops").toString());

    // Each pop reveals one free spin: three are fewer than minBonusSpins.
    spins = play("{'bet': {'linesPlayed': 10, 'multiplier': 1}, 'gaffe': {" + STOPS
        + ", 'replacement': [3, 3, 3, 3, 3]}}").get("spins");
    // spinsWon is cleared to zero, and no bonus records follow.
    assertEquals(0, spins.get(0).get("spinsWon").asInt());
    assertEquals(0, countBonusSpins(spins));
  }

  @Test
  void forcedJackpotPaysThePoolAndAPlainGaffeDoesNot() throws Exception {
    String request = "{'bet': {'linesPlayed': 10, 'multiplier': 1}, 'gaffe': {'option': 'FORCED_JACKPOT', " + STOPS
        + "}, 'progressiveConfig': {'value': 50000}}";
    JsonNode response = play(request);
    assertTrue(response.get("jackpotWon").asBoolean());
    // The jackpot is the spin's first outcome: the whole pool of 50000 credits and no spins.
    assertEquals("{\"creditsValue\":50000,\"spinsValue\":0}", response.at("/spins/0/outcomes/0").toString());

    // Option NONE keeps a gaffe present, which turns off the random draw, so no jackpot is won
    // without a trigger symbol.
    assertFalse(play(request.replace("FORCED_JACKPOT", "NONE")).get("jackpotWon").asBoolean());
  }

  @Test
  void calculateReportsEachLineAndEveryStartingScreenOnce() {
    String[] report = game.calculate().split("\n");
    // The header sits two lines past one report line per payline. The row after it must read "0",
    // a tab, then the product of all base strip lengths, e.g. 1000 for three strips of 10.
    assertEquals("BASE SCREENS BY # POPS:", report[game.getPaylines().length + 2]);
    long screens = 1;
    for (byte[] strip : game.getReelStrips()) {
      screens *= strip.length;
    }
    assertEquals("0\t" + screens, report[game.getPaylines().length + 3]);
  }

  @Test
  void drawValueNeverDrawsAZeroWeight() throws Exception {
    // Weights [0,1,0] leave only index 1 drawable, so all 20 draws must return 2.
    WeightedTable table =
        Main.MAPPER.readValue("{\"values\": [[1, 2, 3]], \"weights\": [[0, 1, 0]]}", WeightedTable.class);
    for (int draw = 0; draw < 20; draw++) {
      assertEquals(2, table.drawValue(0, new RNG()));
    }
  }

  @Test
  void doTumblingDropsStandingSymbolsAndFillsTheTopFromAboveTheStop() {
    // Reel 0 at stop 2 shows 2,3,4 with the middle popped. 4 and 2 fall to the bottom, and new
    // stop 1 fills the top with strip[1], giving 1,2,4. Reel 1 at stop 0 pops rows 0 and 2, so 1
    // falls. New stop floorMod(-2,6) = 4 fills 4 and 5 above it, giving 4,5,1.
    byte[][] strips = { { 0, 1, 2, 3, 4, 5 }, { 0, 1, 2, 3, 4, 5 } };
    byte[][] window = { { 2, 3, 4 }, { 0, 1, 2 } };
    boolean[][] popMatrix = { { false, true, false }, { true, false, true } };

    assertArrayEquals(new int[] { 1, 4 }, Tumbling.doTumbling(window, new int[] { 2, 0 }, strips, popMatrix));
    assertArrayEquals(new byte[][] { { 1, 2, 4 }, { 4, 5, 1 } }, window);
  }
}
