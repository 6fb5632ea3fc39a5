/*
 * Holds an award: credits, free spins, and a reels × rows mask of the cells that formed it.
 * Evaluators size the mask to the window, Tumbling ORs masks into the pop matrix, and SpinRecord
 * sums spinsValue to decide bonus triggers.
 */
package com.h5g.math.util.beans.outcome;

public class Outcome
{
    // BEGIN JAVABEANS-STYLE

    private long            creditsValue;
    private int             spinsValue;

    private boolean[][]     positions;

    // END JAVABEANS-STYLE

    // GETTERS AND SETTERS

    public long getCreditsValue()
    {
        return creditsValue;
    }

    public int getSpinsValue()
    {
        return spinsValue;
    }

    public boolean[][] getPositions()
    {
        return positions;
    }

    public void setCreditsValue(long creditsValue)
    {
        this.creditsValue = creditsValue;
    }

    public void setSpinsValue(int spinsValue)
    {
        this.spinsValue = spinsValue;
    }

    public void setPositions(boolean[][] positions)
    {
        this.positions = positions;
    }
}
