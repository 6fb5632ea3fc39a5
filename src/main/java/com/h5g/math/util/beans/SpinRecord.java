/*
 * Records one spin or one tumble: its stops, a snapshot of the window, the cells that popped,
 * whether it was a free spin, and its outcomes. The spins won are the sum of the outcomes' spin
 * values, so the record counts as a bonus trigger as soon as any outcome carries spins.
 */
package com.h5g.math.util.beans;

import com.h5g.math.util.beans.outcome.Outcome;

import java.util.ArrayList;
import java.util.List;

public class SpinRecord
{
    // BEGIN JAVABEANS-STYLE

    private int[]           stops;
    private byte[][]        visibleWindow;
    private boolean[][]     popMatrix;

    private boolean         isBonus;

    private final List<Outcome> wins = new ArrayList<>();

    // END JAVABEANS-STYLE

    public SpinRecord()
    {
    }

    public SpinRecord(int[] stops)
    {
        this.stops = stops;
    }

    public void addOutcome(Outcome outcome)
    {
        wins.add(outcome);
    }

    public void addOutcomes(List<Outcome> outcomes)
    {
        wins.addAll(outcomes);
    }

    public int getSpinsWon()
    {
        int spinsWon = 0;
        for(Outcome outcome : wins)
            spinsWon += outcome.getSpinsValue();

        return spinsWon;
    }

    public boolean bonusTriggered()
    {
        return getSpinsWon() > 0;
    }

    /**
     * Only outcomes that already award spins are overwritten, so credit-only wins stay at 0.
     * Outcomes with 8 and 0 spins and spins = 2 become 2 and 0, and two spin-awarding outcomes
     * would total 4.
     */
    public void setSpinsForAllWins(int spins)
    {
        for(Outcome outcome : wins)
        {
            if(outcome.getSpinsValue() > 0)
                outcome.setSpinsValue(spins);
        }
    }

    public void setIsBonus()
    {
        isBonus = true;
    }

    // GETTERS AND SETTERS

    public int[] getStops()
    {
        return stops;
    }

    public byte[][] getVisibleWindow()
    {
        return visibleWindow;
    }

    public boolean[][] getPopMatrix()
    {
        return popMatrix;
    }

    public boolean isBonus()
    {
        return isBonus;
    }

    public List<Outcome> getWins()
    {
        return wins;
    }

    /**
     * Copies each reel's row array because Tumbling.doTumbling rewrites the caller's window in
     * place; without the copy, earlier records would show the later window. popMatrix, by
     * contrast, is kept by reference.
     */
    public void setVisibleWindow(byte[][] visibleWindow)
    {
        this.visibleWindow = new byte[visibleWindow.length][];
        for(int reel = 0; reel < visibleWindow.length; reel++)
            this.visibleWindow[reel] = visibleWindow[reel].clone();
    }

    public void setPopMatrix(boolean[][] popMatrix)
    {
        this.popMatrix = popMatrix;
    }
}
