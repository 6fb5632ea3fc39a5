/*
 * Evaluates left-to-right payline wins through a lookup table built once by generatePaytable, a
 * six-dimensional array indexed by the symbol on each reel. For each played line, the evaluators
 * read the line's symbols from the window and fetch its cell. They then either pay credits from
 * pays or award spins for the bonus symbol. Every win also marks its cells in the caller's
 * popMatrix, so one matrix gathers a whole cascade step's pops before it is handed to Tumbling.
 */
package com.h5g.math.util.evaluators;

import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.PaylineOutcome;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class LinesEvaluation
{
    private static final int MAX_REELS = 6;

    // One dimension a reel; each cell holds the first reel's symbol and how many reels in a row
    // from the left show it.
    public static EvalStruct[][][][][][] generatePaytable(String[] symbols, short[][] pays, int reels, int maxOfAKind)
    {
        int[] dimensions = new int[MAX_REELS];
        int cells = 1;
        for(int reel = 0; reel < MAX_REELS; reel++)
        {
            // Reels past the game's count get size 1. A 5-reel game with 8 symbols builds 8^5 =
            // 32768 cells and always indexes the sixth dimension at 0, so a game can have at most
            // MAX_REELS reels.
            dimensions[reel] = reel < reels ? symbols.length : 1;
            cells *= dimensions[reel];
        }

        EvalStruct[][][][][][] paytable = (EvalStruct[][][][][][])Array.newInstance(EvalStruct.class, dimensions);
        for(int cell = 0; cell < cells; cell++)
        {
            int[] line = new int[MAX_REELS];
            // Decodes cell as mixed-radix digits with the last reel least significant. With 8
            // symbols, cell 10 gives line {0, 0, 0, 1, 2, 0}, because 10 = 1·8 + 2 and the sixth
            // dimension has size 1.
            for(int reel = MAX_REELS - 1, rest = cell; reel >= 0; rest /= dimensions[reel--])
                line[reel] = rest % dimensions[reel];

            int count = 1;
            // count starts at 1 so that pays[symbol][count − 1] stays in range. The count < reels
            // test keeps the padded 0 from matching LADY, so a middle row of 0, 0, 0, 3, 5 gives
            // 3.
            while(count < reels && count < maxOfAKind && line[count] == line[0])
                count++;

            paytable[line[0]][line[1]][line[2]][line[3]][line[4]][line[5]] = new EvalStruct(line[0], count);
        }

        return paytable;
    }

    public static List<Outcome> evaluateForTumbling(byte[][] window, Bet bet, int[][] paylines, EvalStruct[][][][][][] paytable, short[][] pays, boolean[][] popMatrix)
    {
        List<Outcome> outcomes = new ArrayList<>();
        // Only the first linesPlayed paylines are read, so linesPlayed must not exceed
        // paylines.length.
        for(int line = 0; line < bet.getLinesPlayed(); line++)
        {
            EvalStruct eval = lookUp(window, paylines[line], paytable);
            // Every line yields a cell, so zero entries in pays are what exclude non-wins. LADY ×
            // 3 reads pays[0][2] = 50, and a line bet of 2 makes it 100 credits.
            short pay = pays[eval.getSymbol()][eval.getCount() - 1];
            if(pay > 0)
            {
                PaylineOutcome outcome = paylineOutcome(line, paylines[line], eval.getCount(), popMatrix);
                outcome.setCreditsValue(pay * bet.getMultiplierAsLong());
                outcomes.add(outcome);
            }
        }

        return outcomes;
    }

    public static List<Outcome> evaluateBonusForTumbling(byte[][] window, Bet bet, int[][] paylines, EvalStruct[][][][][][] paytable, int bonusSymbolType, int[] spinAwards, boolean[][] popMatrix)
    {
        List<Outcome> outcomes = new ArrayList<>();
        for(int line = 0; line < bet.getLinesPlayed(); line++)
        {
            EvalStruct eval = lookUp(window, paylines[line], paytable);
            // Only runs of the bonus symbol count here, and the outcome carries spins but no
            // credits. With spinAwards {0, 0, 8, 12, 20}, three in a row give 8 spins and two give
            // none.
            if(eval.getSymbol() == bonusSymbolType && spinAwards[eval.getCount() - 1] > 0)
            {
                PaylineOutcome outcome = paylineOutcome(line, paylines[line], eval.getCount(), popMatrix);
                outcome.setSpinsValue(spinAwards[eval.getCount() - 1]);
                outcomes.add(outcome);
            }
        }

        return outcomes;
    }

    private static EvalStruct lookUp(byte[][] window, int[] payline, EvalStruct[][][][][][] paytable)
    {
        int[] line = new int[MAX_REELS];
        // Reels beyond window.length stay 0, matching the size-1 padding dimensions. payline[reel]
        // picks which row of that reel to read.
        for(int reel = 0; reel < window.length; reel++)
            line[reel] = window[reel][payline[reel]];

        return paytable[line[0]][line[1]][line[2]][line[3]][line[4]][line[5]];
    }

    // Covers the first count positions of the payline and marks them to pop.
    private static PaylineOutcome paylineOutcome(int line, int[] payline, int count, boolean[][] popMatrix)
    {
        PaylineOutcome outcome = new PaylineOutcome();
        outcome.setPaylineIndex(line);
        // The mask takes popMatrix's shape, so popMatrix must be sized reels × rows like the
        // window.
        outcome.setPositions(new boolean[popMatrix.length][popMatrix[0].length]);
        for(int reel = 0; reel < count; reel++)
        {
            outcome.getPositions()[reel][payline[reel]] = true;
            // Several lines, and later the scatters, can mark the same matrix, so a cell shared by
            // two wins is simply set twice.
            popMatrix[reel][payline[reel]] = true;
        }

        return outcome;
    }
}
