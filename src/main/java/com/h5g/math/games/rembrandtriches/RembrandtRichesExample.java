/*
 * Builds a RembrandtRiches with a small fixed configuration and plays it from the command line.
 * createEngine runs every setter before initializeEngine. main turns the arguments into an
 * EngineRequest, prints each returned record's window and wins, and totals the credits.
 * RembrandtRichesTest reuses createEngine, and its forced stops and expected pays are traced
 * against exactly these strips and tables.
 */
package com.h5g.math.games.rembrandtriches;

import com.h5g.math.EngineRequest;
import com.h5g.math.util.WeightedTable;
import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.Gaffe;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.PaylineOutcome;

import java.util.Arrays;

// Stands in for the game server that hosts the engine: it configures RembrandtRiches through its
// bean setters with a small made-up configuration, then plays one spin or prints calculate().
public class RembrandtRichesExample
{
    public static RembrandtRiches createEngine()
    {
        RembrandtRiches engine = new RembrandtRiches();
        // Strips and pay rows refer to symbols by index: 0 LADY, 1 MILL, 2 SHIP, 3 A, 4 K, 5 Q, 6
        // FRAME, 7 BONUS.
        engine.setSymbols(new String[] {"LADY", "MILL", "SHIP", "A", "K", "Q", "FRAME", "BONUS"});
        engine.setNumberOfReels(5);
        // main uses this as the visible row count, so the window is 5 reels by 3 rows.
        engine.setNumberOfStops(3);
        engine.setMaxOfAKind(5);
        // Each payline gives a row for each reel: middle, top, bottom, V and inverted V. Index 0
        // is the middle row.
        engine.setPaylines(new int[][] {{1, 1, 1, 1, 1}, {0, 0, 0, 0, 0}, {2, 2, 2, 2, 2}, {0, 1, 2, 1, 0}, {2, 1, 0, 1, 2}});
        // Every strip has 10 positions, so stops run from 0 to 9 and windows wrap; stop 9 shows
        // positions 9, 0 and 1.
        engine.setReelStrips(new byte[][] {
            {3, 0, 4, 5, 1, 7, 2, 3, 5, 4},
            {4, 0, 3, 2, 5, 7, 1, 4, 3, 5},
            {5, 0, 2, 3, 4, 7, 5, 1, 4, 3},
            {2, 3, 5, 4, 0, 1, 3, 5, 7, 4},
            {1, 5, 4, 3, 2, 0, 4, 7, 5, 3}});
        engine.setBonusReelStrips(new byte[][] {
            {0, 6, 3, 4, 7, 5, 1, 2, 3, 4},
            {4, 3, 6, 5, 7, 0, 2, 4, 1, 5},
            {5, 4, 0, 6, 7, 3, 1, 5, 2, 4},
            {3, 6, 2, 4, 7, 1, 5, 0, 4, 3},
            {2, 1, 5, 3, 7, 4, 6, 0, 5, 3}});
        // Rows follow symbol order and columns are count − 1, so three LADY pay 50 per line bet.
        // FRAME and BONUS pay nothing on lines.
        engine.setPays(new short[][] {{0, 0, 50, 100, 500}, {0, 0, 20, 50, 200}, {0, 0, 10, 30, 100}, {0, 0, 5, 15, 50}, {0, 0, 5, 10, 40}, {0, 0, 2, 5, 20}, {0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}});
        // Free-spin pays are exactly twice the base pays, cell for cell.
        engine.setBonusPays(new short[][] {{0, 0, 100, 200, 1000}, {0, 0, 40, 100, 400}, {0, 0, 20, 60, 200}, {0, 0, 10, 30, 100}, {0, 0, 10, 20, 80}, {0, 0, 4, 10, 40}, {0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}});
        engine.setScatterPayingSymbols(new int[] {6});
        // Row 0 here pairs with entry 0 of scatterPayingSymbols (FRAME), as
        // ScattersEvaluation.evaluate indexes them. Counts of 3, 4 and 5 or more pay 2, 10 and 50.
        engine.setBonusScatterPays(new short[][] {{0, 0, 2, 10, 50}});
        engine.setBonusSymbolType(7);
        // This is indexed by BONUS count − 1, so three, four or five BONUS on a line start 8, 12
        // or 20 free spins.
        engine.setBaseBonusSpinAwards(new int[] {0, 0, 8, 12, 20});
        engine.setRetriggerAwards3(new int[] {3, 5});
        engine.setRetriggerAwards4(new int[] {5, 8});
        engine.setRetriggerAwards5(new int[] {10, 15});
        engine.setMaxBonusSpins(30);
        // The RANDOM_BONUS gaffe option awards this many spins, as
        // randomBonusOptionAwardsOnTheFinalCascade expects.
        engine.setRandomBonusSpinAward(5);

        // One row for each count of lines played; more lines make the random bonus likelier.
        int[][] values = new int[5][];
        int[][] weights = new int[5][];
        for(int lines = 1; lines <= 5; lines++)
        {
            values[lines - 1] = new int[] {0, 5};
            // Row lines − 1 weighs value 0 against 5. With one line, 5 comes up in 5 out of 1005
            // draws; with five lines, 25 out of 1025.
            weights[lines - 1] = new int[] {1000, lines * 5};
        }
        engine.setRandomBonusWeights(new WeightedTable(values, weights));

        engine.initializeEngine();
        return engine;
    }

    // Arguments: calculate | LINES LINE_BET [S1 S2 S3 S4 S5 [OPTION]]
    public static void main(String[] args)
    {
        RembrandtRiches engine = createEngine();
        // At least one argument is required; "calculate" prints the report and skips spinning.
        if(args[0].equals("calculate"))
        {
            System.out.println(engine.calculate());
            return;
        }

        EngineRequest request = new EngineRequest();
        request.setBet(new Bet());
        request.getBet().setLinesPlayed(Integer.parseInt(args[0]));
        request.getBet().setMultiplierAsLong(Long.parseLong(args[1]));
        // For example, 5 lines at a line bet of 2 give a total bet of 10, which ScattersEvaluation
        // can pay on.
        request.getBet().setTotalBet(request.getBet().getLinesPlayed() * request.getBet().getMultiplierAsLong());
        if(args.length > 2)
        {
            request.setGaffe(new Gaffe());
            // Arguments 2 to 6 become the five base stops, one per reel. An eighth argument sets
            // the gaffe option.
            request.getGaffe().setBaseStops(Arrays.stream(args, 2, 7).mapToInt(Integer::parseInt).toArray());
            if(args.length > 7)
                request.getGaffe().setOption(args[7]);
        }

        long creditsWon = 0;
        // Base records, tumbles and free spins are printed in order, and every win adds to the
        // total.
        for(SpinRecord spin : engine.doSpin(request).getSpins())
        {
            System.out.println((spin.isBonus() ? "BONUS" : "BASE") + " stops " + Arrays.toString(spin.getStops()) + " (* pops)");
            for(int row = 0; row < engine.getNumberOfStops(); row++)
            {
                StringBuilder text = new StringBuilder("  ");
                for(int reel = 0; reel < engine.getNumberOfReels(); reel++)
                    text.append(String.format("%-8s", engine.getSymbols()[spin.getVisibleWindow()[reel][row]] + (spin.getPopMatrix()[reel][row] ? "*" : "")));
                System.out.println(text);
            }

            for(Outcome win : spin.getWins())
            {
                // Paylines are shown 1-based; outcomes of other kinds get no line label.
                String line = win instanceof PaylineOutcome ? " line " + (((PaylineOutcome)win).getPaylineIndex() + 1) : "";
                System.out.println("  " + win.getClass().getSimpleName() + line + ": " + win.getCreditsValue() + " credits, " + win.getSpinsValue() + " spins");
                creditsWon += win.getCreditsValue();
            }
        }
        System.out.println("TOTAL WON: " + creditsWon + " credits");
    }
}
