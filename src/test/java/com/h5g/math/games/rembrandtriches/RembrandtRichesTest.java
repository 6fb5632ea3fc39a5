/*
 * JUnit tests that play RembrandtRiches with the example configuration under forced stops and a
 * seeded Random. They check line pays and tumbles, free-spin triggers and their cap, the
 * random-bonus draw and the calculate report. JUnit creates a new instance for each test method,
 * so every test starts with a fresh engine and request. spin() also replaces the bet and gaffe on
 * each call.
 */
package com.h5g.math.games.rembrandtriches;

import com.h5g.math.EngineRequest;
import com.h5g.math.util.WeightedTable;
import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.Gaffe;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.outcome.EmptyOutcome;
import com.h5g.math.util.beans.outcome.PaylineOutcome;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.*;

public class RembrandtRichesTest
{
    /**
     * These are filler free-spin stops. Every line starts a run of one, and only one FRAME and one
     * BONUS show, so nothing pays or triggers.
     */
    private static final int[] NO_WIN_BONUS_STOPS = {0, 6, 4, 8, 8};

    private final RembrandtRiches engine = RembrandtRichesExample.createEngine();
    private final EngineRequest request = new EngineRequest();

    private List<SpinRecord> spin(int lines, long lineBet, String option, int[] baseStops, int[]... bonusStops)
    {
        // Reseeding on every call makes random stops and random-bonus draws repeat from run to
        // run.
        engine.setRng(new Random(7));
        request.setBet(new Bet());
        request.getBet().setLinesPlayed(lines);
        request.getBet().setMultiplierAsLong(lineBet);
        request.setGaffe(new Gaffe());
        request.getGaffe().setOption(option);
        request.getGaffe().setBaseStops(baseStops);
        // When no bonus rows are passed, the varargs array is empty rather than null, so every
        // free spin falls back to random stops.
        request.getGaffe().setBonusStops(bonusStops);
        return engine.doSpin(request).getSpins();
    }

    @Test
    public void lineWinPaysAndTumbles()
    {
        List<SpinRecord> spins = spin(5, 2, null, new int[] {0, 0, 0, 0, 0});

        assertEquals(2, spins.size());
        PaylineOutcome win = (PaylineOutcome)spins.get(0).getWins().get(0);
        assertEquals(0, win.getPaylineIndex());
        assertEquals(engine.getPays()[0][2] * 2, win.getCreditsValue());
        assertTrue(spins.get(0).getPopMatrix()[2][1]);
        // The first record keeps its pre-tumble window because SpinRecord copies the window it is
        // given.
        assertArrayEquals(new byte[] {3, 0, 4}, spins.get(0).getVisibleWindow()[0]);
        // LADY pops from the middle row of reel 1; A and K fall and the K above the stop fills the top.
        assertArrayEquals(new int[] {9, 9, 9, 0, 0}, spins.get(1).getStops());
        assertArrayEquals(new byte[] {4, 3, 4}, spins.get(1).getVisibleWindow()[0]);
        assertTrue(spins.get(1).getWins().isEmpty());
    }

    @Test
    public void bonusSymbolsOnALineAwardFreeSpinsOnAllLines()
    {
        int[][] bonusStops = new int[8][];
        Arrays.fill(bonusStops, NO_WIN_BONUS_STOPS);
        // The bottom row shows Q Q Q FRAME Q, a free-spin Q × 3 on the third line.
        bonusStops[0] = new int[] {3, 1, 8, 9, 0};
        // The middle row, the only line bet, shows BONUS BONUS BONUS A Q.
        List<SpinRecord> spins = spin(1, 1, null, new int[] {4, 4, 4, 0, 0}, bonusStops);

        assertEquals(engine.getBaseBonusSpinAwards()[2], spins.get(0).getSpinsWon());
        // 8 free spins, the first of them with one tumble, then the base tumble.
        assertEquals(11, spins.size());
        for(int i = 1; i <= 9; i++)
            assertTrue(spins.get(i).isBonus());
        PaylineOutcome win = (PaylineOutcome)spins.get(1).getWins().get(0);
        assertEquals(2, win.getPaylineIndex());
        assertEquals(engine.getBonusPays()[5][2], win.getCreditsValue());
        assertFalse(spins.get(10).isBonus());
        assertEquals(1, request.getBet().getLinesPlayed());
    }

    @Test
    public void randomBonusOptionAwardsOnTheFinalCascade()
    {
        // These are the same stops as the first test. The first record pays LADY with no spins;
        // the tumble that ends the cascade carries the EmptyOutcome, and free spins follow.
        List<SpinRecord> spins = spin(5, 2, "RANDOM_BONUS", new int[] {0, 0, 0, 0, 0});

        assertFalse(spins.get(0).bonusTriggered());
        EmptyOutcome award = (EmptyOutcome)spins.get(1).getWins().get(0);
        assertEquals(engine.getRandomBonusSpinAward(), award.getSpinsValue());
        assertTrue(spins.get(2).isBonus());
    }

    @Test
    public void gaffeWithoutOptionDrawsRandomBonusFromTable()
    {
        // Weights {0, 1} make 3 the only value that can be drawn; the single row matches the
        // one-line bet.
        engine.setRandomBonusWeights(new WeightedTable(new int[][] {{0, 3}}, new int[][] {{0, 1}}));
        // The middle row Q SHIP K A Q pays nothing, and one BONUS shows on reel 3.
        List<SpinRecord> spins = spin(1, 1, null, new int[] {2, 2, 3, 0, 0});

        assertEquals(3, spins.get(0).getWins().get(0).getSpinsValue());
    }

    @Test
    public void weightedDrawTakesOnlyWeightedValue()
    {
        // The total weight is 4, and every draw from 0 to 3 skips the zero weights and lands on 7.
        WeightedTable table = new WeightedTable(new int[][] {{3, 7, 9}}, new int[][] {{0, 4, 0}});
        Random rng = new Random(1);
        for(int draw = 0; draw < 50; draw++)
            assertEquals(7, table.drawValue(0, rng));
    }

    @Test
    public void retriggersStopAtMaxBonusSpins()
    {
        engine.setMaxBonusSpins(10);
        engine.setRetriggerAwards3(new int[] {5});
        // The bottom row of the bonus strips shows BONUS BONUS BONUS LADY LADY, a three-symbol
        // retrigger.
        int[] retrigger = {2, 2, 2, 5, 5};
        int[][] bonusStops = new int[12][];
        Arrays.fill(bonusStops, NO_WIN_BONUS_STOPS);
        bonusStops[0] = retrigger;
        bonusStops[1] = retrigger;
        List<SpinRecord> spins = spin(1, 1, null, new int[] {4, 4, 4, 0, 0}, bonusStops);

        // 8 + 5 crosses 10, so the first retrigger is trimmed to 2 and the second carries 0.
        assertArrayEquals(new int[] {2, 0}, spins.stream().filter(s -> Arrays.equals(s.getStops(), retrigger)).mapToInt(SpinRecord::getSpinsWon).toArray());
        // Of the 12 gaffe rows only 10 are played: the 2 retriggers and 8 filler spins.
        assertEquals(8, spins.stream().filter(s -> Arrays.equals(s.getStops(), NO_WIN_BONUS_STOPS)).count());
    }

    @Test
    public void calculateReportsPaysByLine()
    {
        // Reel 1 shows LADY on one row in each of its 5 stops; reels 2 and 3 always show LADY.
        byte[][] strips = {{0, 3, 3, 3, 3}, {0}, {0}, {4}, {4}};
        engine.setReelStrips(strips);
        // The bonus strips are the same, so the base and free-spin cycles see identical windows.
        engine.setBonusReelStrips(strips);

        String report = engine.calculate();
        for(int line = 1; line <= 5; line++)
            assertTrue(report, report.contains("\n" + line + "\t\t50\t\t0\t\t100\n"));
    }
}
