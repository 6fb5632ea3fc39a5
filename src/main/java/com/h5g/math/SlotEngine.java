/*
 * Base for a slot engine that keeps the game's configuration and the Random that all draws use.
 * The configuration covers symbol names, reel and row counts, base and free-spin reel strips of
 * symbol indices, and paylines given as a row per reel. A host fills it through the setters, calls
 * initializeEngine, then calls doSpin once per play or calculate for a report, as
 * RembrandtRichesExample does. Getters hand back the stored arrays themselves, so edits made
 * through them change the engine.
 */
package com.h5g.math;

import java.security.SecureRandom;
import java.util.Random;

public abstract class SlotEngine
{
    // BEGIN JAVABEANS-STYLE

    private String[]        symbols;

    private int             numberOfReels;
    private int             numberOfStops;
    /**
     * This is the longest run LinesEvaluation counts, so every pay row needs at least this many
     * columns.
     */
    private int             maxOfAKind;

    private byte[][]        reelStrips;
    private byte[][]        bonusReelStrips;

    private int[][]         paylines;

    /**
     * The default is SecureRandom; setRng swaps in another source, which the tests use with a
     * fixed seed so draws repeat.
     */
    private Random          rng = new SecureRandom();

    // END JAVABEANS-STYLE

    public abstract void initializeEngine();

    public abstract EngineResponse doSpin(EngineRequest request);

    public abstract String calculate();

    // GETTERS AND SETTERS

    public String[] getSymbols()
    {
        return symbols;
    }

    public int getNumberOfReels()
    {
        return numberOfReels;
    }

    public int getNumberOfStops()
    {
        return numberOfStops;
    }

    public int getMaxOfAKind()
    {
        return maxOfAKind;
    }

    public byte[][] getReelStrips()
    {
        return reelStrips;
    }

    public byte[][] getBonusReelStrips()
    {
        return bonusReelStrips;
    }

    public int[][] getPaylines()
    {
        return paylines;
    }

    public Random getRng()
    {
        return rng;
    }

    public void setSymbols(String[] symbols)
    {
        this.symbols = symbols;
    }

    public void setNumberOfReels(int numberOfReels)
    {
        this.numberOfReels = numberOfReels;
    }

    public void setNumberOfStops(int numberOfStops)
    {
        this.numberOfStops = numberOfStops;
    }

    public void setMaxOfAKind(int maxOfAKind)
    {
        this.maxOfAKind = maxOfAKind;
    }

    public void setReelStrips(byte[][] reelStrips)
    {
        this.reelStrips = reelStrips;
    }

    public void setBonusReelStrips(byte[][] bonusReelStrips)
    {
        this.bonusReelStrips = bonusReelStrips;
    }

    public void setPaylines(int[][] paylines)
    {
        this.paylines = paylines;
    }

    public void setRng(Random rng)
    {
        this.rng = rng;
    }
}
