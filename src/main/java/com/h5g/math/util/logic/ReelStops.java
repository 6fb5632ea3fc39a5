/*
 * Chooses the stops for a spin: a uniform random position on each strip, or the stops held in a
 * gaffe. Base stops come straight from the gaffe, and bonus stops take the gaffe row whose index
 * matches the free-spin number.
 */
package com.h5g.math.util.logic;

import com.h5g.math.util.beans.Gaffe;

import java.util.Random;

public class ReelStops
{
    public static int[] randomStops(Random rng, int reels, byte[][] strips)
    {
        int[] stops = new int[reels];
        for(int reel = 0; reel < reels; reel++)
            stops[reel] = rng.nextInt(strips[reel].length);

        return stops;
    }

    public static int[] gaffeBaseStops(Gaffe gaffe, byte[][] strips)
    {
        // Returns the gaffe's own array; strips is not read.
        return gaffe.getBaseStops();
    }

    // Free spins past the gaffe's last row of bonus stops are random.
    public static int[] gaffeBonusStops(Gaffe gaffe, byte[][] bonusStrips, int spin, Random rng, int reels)
    {
        if(gaffe.getBonusStops() != null && spin < gaffe.getBonusStops().length)
            return gaffe.getBonusStops()[spin];

        return randomStops(rng, reels, bonusStrips);
    }
}
