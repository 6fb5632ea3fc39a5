/*
 * An outcome for a payline win that stores the zero-based index into paylines of the line that
 * paid; the example prints it plus one.
 */
package com.h5g.math.util.beans.outcome;

public class PaylineOutcome extends Outcome
{
    // BEGIN JAVABEANS-STYLE

    private int             paylineIndex;

    // END JAVABEANS-STYLE

    // GETTERS AND SETTERS

    public int getPaylineIndex()
    {
        return paylineIndex;
    }

    public void setPaylineIndex(int paylineIndex)
    {
        this.paylineIndex = paylineIndex;
    }
}
