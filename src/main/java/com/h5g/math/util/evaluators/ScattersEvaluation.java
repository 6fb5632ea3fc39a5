package com.h5g.math.util.evaluators;

import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.logic.VisibleWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ScattersEvaluation
{
    // Pays each scatter-paying symbol by its count anywhere in the window, per line bet, or per
    // total bet when payOnTotalBet is set. Counts past the end of a pay row take its last entry.
    public static List<Outcome> evaluate(byte[][] window, Bet bet, String[] symbols, int[] scatterPayingSymbols, short[][] scatterPays, boolean payOnTotalBet)
    {
        List<Outcome> outcomes = new ArrayList<>();
        for(int i = 0; i < scatterPayingSymbols.length; i++)
        {
            int count = VisibleWindow.countSymbolAppearances(window, scatterPayingSymbols[i]);
            // With the row {0, 0, 2, 10, 50}, three symbols pay 2 and seven pay 50.
            short pay = count > 0 ? scatterPays[i][Math.min(count, scatterPays[i].length) - 1] : 0;
            if(pay > 0)
            {
                Outcome outcome = symbolOutcome(window, scatterPayingSymbols[i]);
                outcome.setCreditsValue(pay * (payOnTotalBet ? bet.getTotalBet() : bet.getMultiplierAsLong()));
                outcomes.add(outcome);
            }
        }

        return outcomes;
    }

    // Draws one award, all equally likely, from the row for the bonus symbol count (the last row
    // for larger counts).
    public static List<Outcome> evaluateUniformRandomBonus(byte[][] window, String[] symbols, int bonusSymbolType, int[][] awards, Random rng)
    {
        List<Outcome> outcomes = new ArrayList<>();
        int count = VisibleWindow.countSymbolAppearances(window, bonusSymbolType);
        if(count > 0)
        {
            int[] row = awards[Math.min(count, awards.length) - 1];
            // Every entry in the row is equally likely. An award of 0 adds no outcome.
            int award = row[rng.nextInt(row.length)];
            if(award > 0)
            {
                Outcome outcome = symbolOutcome(window, bonusSymbolType);
                outcome.setSpinsValue(award);
                outcomes.add(outcome);
            }
        }

        return outcomes;
    }

    /**
     * Marks every cell that shows the symbol, not just a counted subset.
     */
    private static Outcome symbolOutcome(byte[][] window, int symbol)
    {
        Outcome outcome = new Outcome();
        outcome.setPositions(new boolean[window.length][window[0].length]);
        for(int reel = 0; reel < window.length; reel++)
        {
            for(int row = 0; row < window[reel].length; row++)
                outcome.getPositions()[reel][row] = window[reel][row] == symbol;
        }

        return outcome;
    }
}
