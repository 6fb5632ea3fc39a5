/*
 * Holds a wager: lines played, the per-line bet in credits, and the total bet. Nothing ties the
 * three together, so callers set totalBet themselves; the example uses lines × line bet. Line pays
 * scale by the multiplier, and scatter pays use the total bet only when asked.
 */
package com.h5g.math.util.beans;

public class Bet
{
    // BEGIN JAVABEANS-STYLE

    private int             linesPlayed;
    private long            multiplierAsLong;
    private long            totalBet;

    // END JAVABEANS-STYLE

    // GETTERS AND SETTERS

    public int getLinesPlayed()
    {
        return linesPlayed;
    }

    public long getMultiplierAsLong()
    {
        return multiplierAsLong;
    }

    public long getTotalBet()
    {
        return totalBet;
    }

    public void setLinesPlayed(int linesPlayed)
    {
        this.linesPlayed = linesPlayed;
    }

    public void setMultiplierAsLong(long multiplierAsLong)
    {
        this.multiplierAsLong = multiplierAsLong;
    }

    public void setTotalBet(long totalBet)
    {
        this.totalBet = totalBet;
    }
}
