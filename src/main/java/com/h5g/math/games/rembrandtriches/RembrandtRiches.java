/*
 * Runs one slot game with cascading reels and a free-spin bonus. doSpin draws base stops from a
 * gaffe or the RNG and evaluates line and bonus wins on the window. It tumbles away winning
 * positions and repeats until a cascade pops nothing. Any cascade that triggers the bonus plays
 * its free spins on the bonus strips right away, with the same tumbling and a cap of
 * maxBonusSpins. calculate walks every stop combination of the base strips and then of the bonus
 * strips, and totals the results into a text report. initializeEngine builds the two paytables
 * both methods read, so it must run after the setters and before either one.
 */
package com.h5g.math.games.rembrandtriches;

import com.h5g.math.EngineRequest;
import com.h5g.math.EngineResponse;
import com.h5g.math.SlotEngine;
import com.h5g.math.util.ArrayHelper;
import com.h5g.math.util.WeightedTable;
import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.outcome.EmptyOutcome;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.PaylineOutcome;
import com.h5g.math.util.calculators.LinesCalculation;
import com.h5g.math.util.evaluators.LinesEvaluation;
import com.h5g.math.util.evaluators.ScattersEvaluation;
import com.h5g.math.util.logic.ReelStops;
import com.h5g.math.util.logic.Tumbling;
import com.h5g.math.util.logic.VisibleWindow;

import java.util.List;

public class RembrandtRiches extends SlotEngine
{
    // BEGIN JAVABEANS-STYLE

    private short[][]       pays;
    /**
     * Line pays for free spins, compiled into bonusPaytable; the base pays field above feeds
     * paytable the same way.
     */
    private short[][]       bonusPays;
    /**
     * Scatter pays used only in free spins, together with scatterPayingSymbols.
     */
    private short[][]       bonusScatterPays;
    /**
     * Drawn with row linesPlayed - 1 at the end of a base spin that had no bonus; a draw above
     * zero grants that many free spins.
     */
    private WeightedTable   randomBonusWeights;

    /**
     * Symbol whose count triggers the bonus in the base game and retriggers it during free spins.
     */
    private int             bonusSymbolType;

    /**
     * Upper limit on free spins played per bonus, retriggers included.
     */
    private int             maxBonusSpins;

    /**
     * Fixed award used instead of a weighted draw when the gaffe option is "RANDOM_BONUS".
     */
    private int             randomBonusSpinAward;

    /**
     * Passed to evaluateBonusForTumbling to set the spins a base trigger grants.
     */
    private int[]           baseBonusSpinAwards;

    private int[]           scatterPayingSymbols;

    /**
     * Third row of the retrigger award table, after two single-zero rows.
     */
    private int[]           retriggerAwards3;

    /**
     * Fourth row of the retrigger award table.
     */
    private int[]           retriggerAwards4;

    /**
     * Fifth row of the retrigger award table.
     */
    private int[]           retriggerAwards5;

    /**
     * Built in initializeEngine from pays; null until then.
     */
    private EvalStruct[][][][][][] paytable;
    private EvalStruct[][][][][][] bonusPaytable;

    // END JAVABEANS-STYLE

    @Override
    public void initializeEngine()
    {
        // Both tables share symbols, reel count and maxOfAKind and differ only in the pay table.
        paytable = LinesEvaluation.generatePaytable(getSymbols(), getPays(), getNumberOfReels(), getMaxOfAKind());
        bonusPaytable = LinesEvaluation.generatePaytable(getSymbols(), getBonusPays(), getNumberOfReels(), getMaxOfAKind());
    }

    @Override
    public EngineResponse doSpin(EngineRequest request)
    {
        EngineResponse response = new EngineResponse();

        // Blocks the random award once any cascade of this spin has triggered the bonus.
        boolean bonusAwardedAtLeastOnce = false;

        int[] stops;

        // A gaffe fixes the base stops; without one, stops come from the RNG.
        if(request.getGaffe() != null)
            stops = ReelStops.gaffeBaseStops(request.getGaffe(), getReelStrips());
        else
            stops = ReelStops.randomStops(getRng(), getNumberOfReels(), getReelStrips());

        // Not rebuilt between cascades; each cascade evaluates whatever window doTumbling leaves
        // behind.
        byte[][] visibleWindow = VisibleWindow.generateVisibleWindow(stops, getReelStrips(), getNumberOfReels(), getNumberOfStops());

        boolean tumbling;
        do
        {
            // A fresh matrix per cascade; the line and bonus evaluators both receive it to record
            // positions to pop.
            boolean[][] popMatrix = new boolean[getNumberOfReels()][getNumberOfStops()];

            // Each cascade becomes its own SpinRecord, carrying the stops current at that cascade.
            SpinRecord baseSpin = new SpinRecord(stops);
            baseSpin.setVisibleWindow(visibleWindow);

            baseSpin.addOutcomes(LinesEvaluation.evaluateForTumbling(visibleWindow, request.getBet(), getPaylines(), paytable, getPays(), popMatrix));

            // Bonus symbols are judged against the base paytable, and their positions go into the
            // same pop matrix.
            baseSpin.addOutcomes(LinesEvaluation.evaluateBonusForTumbling(visibleWindow, request.getBet(), getPaylines(), paytable, getBonusSymbolType(), getBaseBonusSpinAwards(), popMatrix));

            tumbling = Tumbling.doesTumblingOccur(popMatrix, baseSpin);

            // A false tumbling flag ends the loop, so only the last cascade can draw, and at most
            // once per spin.
            if(!bonusAwardedAtLeastOnce && !tumbling)
            {
                int randomSpinAward;

                // Without the gaffe option, for example 20 lines played, the draw uses row 19.
                if(request.getGaffe() != null && request.getGaffe().getOption() != null && request.getGaffe().getOption().equals("RANDOM_BONUS"))
                    randomSpinAward = getRandomBonusSpinAward();
                else
                    randomSpinAward = getRandomBonusWeights().drawValue(request.getBet().getLinesPlayed() - 1, getRng());

                // The award rides on an EmptyOutcome that holds only a spin count, and it is added
                // before the bonusTriggered check below.
                if(randomSpinAward > 0)
                {
                    EmptyOutcome randomBonus = new EmptyOutcome();
                    randomBonus.setSpinsValue(randomSpinAward);

                    baseSpin.addOutcome(randomBonus);
                }
            }

            if(baseSpin.bonusTriggered())
                bonusAwardedAtLeastOnce = true;

            // The cascade is added before its free spins, so the response reads cascade, its free
            // spins, then the next cascade.
            response.addSpin(baseSpin);

            if(baseSpin.bonusTriggered())
            {
                // Set all bonus outcomes to 0 spins in order to prevent
                // calculation of retriggers after the max number of free spins
                // has been awarded.
                boolean maxFreeSpinsAwarded = false;
                // Starts with this cascade's spins and grows with retriggers; the loop bound is
                // rechecked each pass, so retriggers lengthen the bonus up to maxBonusSpins.
                int totalFreeSpinsAwarded = baseSpin.getSpinsWon();
                int preBonusLinesPlayed = request.getBet().getLinesPlayed();

                // Free spins always play every payline; the caller's count is saved above and
                // restored after the bonus.
                request.getBet().setLinesPlayed(getPaylines().length);

                // Example: a trigger of 10 with a max of 50 and one retrigger of 15 plays 25
                // spins.
                for(int spin = 0; spin < totalFreeSpinsAwarded && spin < getMaxBonusSpins(); spin++)
                {
                    int[] bonusStops;

                    // A gaffe receives the spin index, so it can fix stops per free spin.
                    if(request.getGaffe() != null)
                        bonusStops = ReelStops.gaffeBonusStops(request.getGaffe(), getBonusReelStrips(), spin, getRng(), getNumberOfReels());
                    else
                        bonusStops = ReelStops.randomStops(getRng(), getNumberOfReels(), getBonusReelStrips());

                    byte[][] bonusVisibleWindow = VisibleWindow.generateVisibleWindow(bonusStops, getBonusReelStrips(), getNumberOfReels(), getNumberOfStops());

                    boolean bonusTumbling;
                    do
                    {
                        boolean[][] bonusPopMatrix = new boolean[getNumberOfReels()][getNumberOfStops()];

                        SpinRecord bonusSpin = new SpinRecord(bonusStops);
                        bonusSpin.setIsBonus();
                        bonusSpin.setVisibleWindow(bonusVisibleWindow);

                        bonusSpin.addOutcomes(LinesEvaluation.evaluateForTumbling(bonusVisibleWindow, request.getBet(), getPaylines(), bonusPaytable, getBonusPays(), bonusPopMatrix));
                        // The false flag is passed through to ScattersEvaluation as is.
                        bonusSpin.addOutcomes(ScattersEvaluation.evaluate(bonusVisibleWindow, request.getBet(), getSymbols(), getScatterPayingSymbols(), getBonusScatterPays(), false));
                        // Retrigger awards are chosen by bonus symbol count from this five-row
                        // table, using the RNG.
                        bonusSpin.addOutcomes(ScattersEvaluation.evaluateUniformRandomBonus(bonusVisibleWindow, getSymbols(), getBonusSymbolType(), new int[][] {{0}, {0}, getRetriggerAwards3(), getRetriggerAwards4(), getRetriggerAwards5()}, getRng()));

                        // Scatter wins are popped as well, so they tumble like line wins.
                        Tumbling.updatePopMatrixForScatters(bonusPopMatrix, bonusSpin.getWins());
                        // Counts the spins won before any capping, so the cap below can see the
                        // overflow.
                        totalFreeSpinsAwarded += bonusSpin.getSpinsWon();

                        // Example with a max of 50: a total of 45 and a win of 10 gives 55, so
                        // this spin's wins are set to 50 - (55 - 10) = 5. Every later spin then
                        // gets 0.
                        if(maxFreeSpinsAwarded)
                            bonusSpin.setSpinsForAllWins(0);
                        else if(getMaxBonusSpins() < totalFreeSpinsAwarded)
                            bonusSpin.setSpinsForAllWins(getMaxBonusSpins() - (totalFreeSpinsAwarded - bonusSpin.getSpinsWon()));
                        if(getMaxBonusSpins() <= totalFreeSpinsAwarded)
                            maxFreeSpinsAwarded = true;

                        // Decided before the spin is added, and stops change only afterwards, so
                        // the record keeps its pre-tumble stops.
                        bonusTumbling = Tumbling.doesTumblingOccur(bonusPopMatrix, bonusSpin);

                        response.addSpin(bonusSpin);

                        if(bonusTumbling)
                            bonusStops = Tumbling.doTumbling(bonusVisibleWindow, bonusStops, getBonusReelStrips(), bonusPopMatrix);
                    } while(bonusTumbling);
                }

                // Puts back the lines played that were saved before the bonus forced all paylines.
                request.getBet().setLinesPlayed(preBonusLinesPlayed);
            }

            // The tumble happens after any bonus from this cascade has been played in full.
            if(tumbling)
                stops = Tumbling.doTumbling(visibleWindow, stops, getReelStrips(), popMatrix);
        } while(tumbling);

        return response;
    }

    /**
     * Exhaustive cycle using one credit per line on all paylines, with iterateStops stepping the
     * stops like an odometer until it returns false.
     */
    @Override
    public String calculate()
    {
        // Indexed by payline index, so the report can show each line separately.
        long[] baseCoinOut = new long[getPaylines().length];
        long[] bonusCoinOut = new long[getPaylines().length];
        long[] baseBonusesTriggered = new long[getPaylines().length];

        int[] stops = new int[getNumberOfReels()];

        // Indexed by retriggers - 3, so totals of 3, 4, 5 and 6 fill slots 0 to 3; the report
        // labels 6 as three twice.
        long[] bonusRetriggers = new long[4];
        long bonusScatterCoinOut = 0;

        Bet bet = new Bet();
        bet.setMultiplierAsLong(1);
        bet.setLinesPlayed(getPaylines().length);
        // With a multiplier of 1, the total bet equals the number of lines played.
        bet.setTotalBet(bet.getMultiplierAsLong() * bet.getLinesPlayed());

        // A placeholder record passed to doesTumblingOccur, since no real spin is kept here.
        SpinRecord dummySpin = new SpinRecord();

        do
        {
            byte[][] visibleWindow = VisibleWindow.generateVisibleWindow(stops, getReelStrips(), getNumberOfReels(), getNumberOfStops());

            // Cascades advance this copy, so tumbling never disturbs the odometer in stops.
            int[] currentStops = stops.clone();
            boolean tumbling;
            do
            {
                boolean[][] popMatrix = new boolean[getNumberOfReels()][getNumberOfStops()];

                for(Outcome outcome : LinesEvaluation.evaluateForTumbling(visibleWindow, bet, getPaylines(), paytable, getPays(), popMatrix))
                {
                    if(outcome instanceof PaylineOutcome)
                    {
                        PaylineOutcome paylineOutcome = (PaylineOutcome)outcome;
                        baseCoinOut[paylineOutcome.getPaylineIndex()] += paylineOutcome.getCreditsValue();
                    }
                }

                for(Outcome outcome : LinesEvaluation.evaluateBonusForTumbling(visibleWindow, bet, getPaylines(), paytable, getBonusSymbolType(), getBaseBonusSpinAwards(), popMatrix))
                {
                    if(outcome instanceof PaylineOutcome)
                    {
                        PaylineOutcome paylineOutcome = (PaylineOutcome)outcome;
                        // Counts one trigger per payline outcome that carries spins, on every
                        // cascade.
                        if(paylineOutcome.getSpinsValue() > 0)
                            baseBonusesTriggered[paylineOutcome.getPaylineIndex()]++;
                    }
                }

                tumbling = Tumbling.doesTumblingOccur(popMatrix, dummySpin);

                if(tumbling)
                    currentStops = Tumbling.doTumbling(visibleWindow, currentStops, getReelStrips(), popMatrix);
            } while (tumbling);
        } while (LinesCalculation.iterateStops(stops, getReelStrips()));

        // Resets the odometer to all zeros for the bonus strip cycle.
        stops = new int[getNumberOfReels()];
        do
        {
            byte[][] visibleWindow = VisibleWindow.generateVisibleWindow(stops, getBonusReelStrips(), getNumberOfReels(), getNumberOfStops());

            // Summed over all cascades from one start position.
            int retriggers = 0;

            int[] currentStops = stops.clone();
            boolean tumbling;
            do
            {
                boolean[][] popMatrix = new boolean[getNumberOfReels()][getNumberOfStops()];

                for(Outcome outcome : LinesEvaluation.evaluateForTumbling(visibleWindow, bet, getPaylines(), bonusPaytable, getBonusPays(), popMatrix))
                {
                    if(outcome instanceof PaylineOutcome)
                    {
                        PaylineOutcome paylineOutcome = (PaylineOutcome)outcome;
                        bonusCoinOut[paylineOutcome.getPaylineIndex()] += paylineOutcome.getCreditsValue();
                    }
                }

                List<Outcome> scatterWins = ScattersEvaluation.evaluate(visibleWindow, bet, getSymbols(), getScatterPayingSymbols(), getBonusScatterPays(), false);
                for(Outcome outcome : scatterWins)
                    bonusScatterCoinOut += outcome.getCreditsValue();

                Tumbling.updatePopMatrixForScatters(popMatrix, scatterWins);

                int bonusCount = VisibleWindow.countSymbolAppearances(visibleWindow, getBonusSymbolType());
                // Only counts of 3 or more add in; for example, 3 in one cascade and 3 in the next
                // make 6.
                if(bonusCount >= 3)
                    retriggers += bonusCount;

                // Awards from this call are discarded and only its pop positions are kept, because
                // retriggers are tallied from the symbol count above.
                Tumbling.updatePopMatrixForScatters(popMatrix, ScattersEvaluation.evaluateUniformRandomBonus(visibleWindow, getSymbols(), getBonusSymbolType(), new int[][] {{0}, {0}, getRetriggerAwards3(), getRetriggerAwards4(), getRetriggerAwards5()}, getRng()));

                tumbling = Tumbling.doesTumblingOccur(popMatrix, dummySpin);

                if(tumbling)
                    currentStops = Tumbling.doTumbling(visibleWindow, currentStops, getBonusReelStrips(), popMatrix);
            } while(tumbling);

            if(retriggers >= 3)
                bonusRetriggers[retriggers - 3]++;
        } while (LinesCalculation.iterateStops(stops, getBonusReelStrips()));

        // The per-line table lists base coin out, base triggers and bonus coin out for each
        // payline.
        return "BONUS SCATTER COIN OUT:\n" + bonusScatterCoinOut + "\n\nBONUS 3-OF-A-KIND RETRIGGERS:\n" + bonusRetriggers[0] + "\n\nBONUS 4-OF-A-KIND RETRIGGERS:\n" + bonusRetriggers[1] + "\n\nBONUS 5-OF-A-KIND RETRIGGERS:\n" + bonusRetriggers[2] + "\n\nBONUS 3-OF-A-KIND (TWICE) RETRIGGERS:\n" + bonusRetriggers[3] + "\n\nLINE #\t\tBASE COIN OUT\tBONUSES TRIG.\tBONUS COIN OUT\n" + ArrayHelper.prettyPrintIterationByLine(getPaylines().length, new long[][] {baseCoinOut, baseBonusesTriggered, bonusCoinOut});
    }

    // GETTERS AND SETTERS

    public short[][] getPays()
    {
        return pays;
    }

    public short[][] getBonusPays()
    {
        return bonusPays;
    }

    public short[][] getBonusScatterPays()
    {
        return bonusScatterPays;
    }

    public WeightedTable getRandomBonusWeights()
    {
        return randomBonusWeights;
    }

    public int getBonusSymbolType()
    {
        return bonusSymbolType;
    }

    public int getMaxBonusSpins()
    {
        return maxBonusSpins;
    }

    public int[] getBaseBonusSpinAwards()
    {
        return baseBonusSpinAwards;
    }

    public int[] getScatterPayingSymbols()
    {
        return scatterPayingSymbols;
    }

    public int[] getRetriggerAwards3()
    {
        return retriggerAwards3;
    }

    public int[] getRetriggerAwards4()
    {
        return retriggerAwards4;
    }

    public int[] getRetriggerAwards5()
    {
        return retriggerAwards5;
    }

    /**
     * Read only in doSpin, and only when the gaffe option is "RANDOM_BONUS".
     */
    public int getRandomBonusSpinAward()
    {
        return randomBonusSpinAward;
    }

    /**
     * Must be set before initializeEngine, which compiles it into paytable.
     */
    public void setPays(short[][] pays)
    {
        this.pays = pays;
    }

    /**
     * Must be set before initializeEngine, which compiles it into bonusPaytable.
     */
    public void setBonusPays(short[][] bonusPays)
    {
        this.bonusPays = bonusPays;
    }

    public void setBonusScatterPays(short[][] bonusScatterPays)
    {
        this.bonusScatterPays = bonusScatterPays;
    }

    public void setRandomBonusWeights(WeightedTable randomBonusWeights)
    {
        this.randomBonusWeights = randomBonusWeights;
    }

    public void setBonusSymbolType(int bonusSymbolType)
    {
        this.bonusSymbolType = bonusSymbolType;
    }

    public void setMaxBonusSpins(int maxBonusSpins)
    {
        this.maxBonusSpins = maxBonusSpins;
    }

    public void setBaseBonusSpinAwards(int[] baseBonusSpinAwards)
    {
        this.baseBonusSpinAwards = baseBonusSpinAwards;
    }

    public void setScatterPayingSymbols(int[] scatterPayingSymbols)
    {
        this.scatterPayingSymbols = scatterPayingSymbols;
    }

    public void setRetriggerAwards3(int[] retriggerAwards3)
    {
        this.retriggerAwards3 = retriggerAwards3;
    }

    public void setRetriggerAwards4(int[] retriggerAwards4)
    {
        this.retriggerAwards4 = retriggerAwards4;
    }

    public void setRetriggerAwards5(int[] retriggerAwards5)
    {
        this.retriggerAwards5 = retriggerAwards5;
    }

    public void setRandomBonusSpinAward(int randomBonusSpinAward)
    {
        this.randomBonusSpinAward = randomBonusSpinAward;
    }
}
