/*
 * Builds a lookup from the five symbols on a line to its win, then uses it to score each played
 * payline of a window and mark the winning cells for tumbling. generatePaytable runs once; its
 * result, with the same pays table, goes to evaluateForTumbling for each screen. Lookups index
 * reels 0 to 4.
 */
package com.h5g.math.util.evaluators;

import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.PaylineOutcome;

import java.util.ArrayList;
import java.util.List;

public class LinesEvaluation {

  /**
   * Indexed by the symbols on reels 0 to 4 of a line: the line's wins, reel 0's symbol and how many reels in a row
   * from reel 0 show it, when that count pays.
   */
  public static EvalStruct[][][][][][] generatePaytable(String[] symbols, short[][] pays, int numberOfReels,
                                                       int maxOfAKind) {
    int n = symbols.length;
    EvalStruct[][][][][][] paytable = new EvalStruct[n][n][n][n][n][];
    // There are n to the power numberOfReels combinations, e.g. 10 symbols on 5 reels give
    // 100,000.
    int combinations = (int) Math.pow(n, numberOfReels);

    for (int combination = 0; combination < combinations; combination++) {
      int[] line = new int[numberOfReels];
      // Decodes the combination as base-n digits, with the last reel lowest: with n = 10,
      // combination 12345 gives line [1,2,3,4,5].
      int rest = combination;
      for (int reel = numberOfReels - 1; reel >= 0; reel--) {
        line[reel] = rest % n;
        rest /= n;
      }

      // Counts the reels from 0 that repeat reel 0's symbol, capped at maxOfAKind. [3,3,3,1,3]
      // gives 3, because the run stops at the first mismatch. maxOfAKind must not exceed
      // numberOfReels, or an all-same line reads past the end.
      int count = 1;
      while (count < maxOfAKind && line[count] == line[0]) {
        count++;
      }

      // pays[symbol][count - 1] is the pay for count of a kind. A zero pay stores an empty array
      // rather than null, so the evaluator can loop without a check.
      paytable[line[0]][line[1]][line[2]][line[3]][line[4]] = pays[line[0]][count - 1] > 0 ?
          new EvalStruct[] { new EvalStruct(line[0], count) } : new EvalStruct[0];
    }

    return paytable;
  }

  /**
   * Scores the first linesPlayed paylines; window is indexed [reel][row], and each payline gives
   * one row per reel. popMatrix must match the window's shape. It is only set to true here, so
   * marks from earlier calls remain.
   */
  public static List<Outcome> evaluateForTumbling(byte[][] window, Bet bet, int[][] paylines,
                                                  EvalStruct[][][][][][] paytable, short[][] pays,
                                                  boolean[][] popMatrix) {
    List<Outcome> wins = new ArrayList<>();

    for (int line = 0; line < bet.getLinesPlayed(); line++) {
      int[] rows = paylines[line];
      // Each cell holds zero or one EvalStruct, so a line yields at most one win.
      for (EvalStruct eval : paytable[window[0][rows[0]]][window[1][rows[1]]][window[2][rows[2]]]
          [window[3][rows[3]]][window[4][rows[4]]]) {
        PaylineOutcome win = new PaylineOutcome(line, eval.getSymbol(), eval.getCount());
        // Credits are pay times multiplier, e.g. a pay of 50 at multiplier 2 gives 100.
        win.setCreditsValue(pays[eval.getSymbol()][eval.getCount() - 1] * bet.getMultiplierAsLong());
        wins.add(win);

        // Marks only the matching run, reels 0 to count-1 at the line's row; when lines overlap, a
        // shared cell simply stays true.
        for (int reel = 0; reel < eval.getCount(); reel++) {
          popMatrix[reel][rows[reel]] = true;
        }
      }
    }

    return wins;
  }
}
