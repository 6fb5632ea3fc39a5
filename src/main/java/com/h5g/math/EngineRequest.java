/*
 * Carries one spin's input into SlotEngine.doSpin: the Bet to play and an optional Gaffe that
 * forces reel stops or an option. The example leaves the gaffe null unless stops are given.
 */
package com.h5g.math;

import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.Gaffe;

public class EngineRequest
{
    // BEGIN JAVABEANS-STYLE

    private Bet             bet;
    private Gaffe           gaffe;

    // END JAVABEANS-STYLE

    // GETTERS AND SETTERS

    public Bet getBet()
    {
        return bet;
    }

    public Gaffe getGaffe()
    {
        return gaffe;
    }

    public void setBet(Bet bet)
    {
        this.bet = bet;
    }

    public void setGaffe(Gaffe gaffe)
    {
        this.gaffe = gaffe;
    }
}
