/*
 * Forces the results of a spin. baseStops holds one base-game stop per reel. bonusStops holds one
 * row of stops per free spin, read in spin order by ReelStops.gaffeBonusStops. option is a
 * free-form string, and the tests pass "RANDOM_BONUS".
 */
package com.h5g.math.util.beans;

public class Gaffe
{
    // BEGIN JAVABEANS-STYLE

    private String          option;

    private int[]           baseStops;
    private int[][]         bonusStops;

    // END JAVABEANS-STYLE

    // GETTERS AND SETTERS

    public String getOption()
    {
        return option;
    }

    public int[] getBaseStops()
    {
        return baseStops;
    }

    public int[][] getBonusStops()
    {
        return bonusStops;
    }

    public void setOption(String option)
    {
        this.option = option;
    }

    public void setBaseStops(int[] baseStops)
    {
        this.baseStops = baseStops;
    }

    public void setBonusStops(int[][] bonusStops)
    {
        this.bonusStops = bonusStops;
    }
}
