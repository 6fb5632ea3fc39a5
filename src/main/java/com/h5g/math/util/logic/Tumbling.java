/*
 * Drives cascades. Once a spin's wins have marked a pop matrix, scatter outcomes are added to it,
 * and doesTumblingOccur attaches it to the SpinRecord and reports whether any cell popped.
 * doTumbling then removes the popped cells from the window in place and returns the stops that
 * describe the refill, which the next record builds on.
 */
package com.h5g.math.util.logic;

import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.outcome.Outcome;

import java.util.List;

public class Tumbling
{
    public static boolean doesTumblingOccur(boolean[][] popMatrix, SpinRecord spin)
    {
        // The matrix is attached before the check, so a record that ends a cascade still carries
        // its all-false matrix.
        spin.setPopMatrix(popMatrix);

        for(boolean[] reel : popMatrix)
        {
            for(boolean pop : reel)
            {
                if(pop)
                    return true;
            }
        }

        return false;
    }

    public static void updatePopMatrixForScatters(boolean[][] popMatrix, List<Outcome> outcomes)
    {
        for(Outcome outcome : outcomes)
        {
            for(int reel = 0; reel < popMatrix.length; reel++)
            {
                for(int row = 0; row < popMatrix[reel].length; row++)
                    popMatrix[reel][row] |= outcome.getPositions()[reel][row];
            }
        }
    }

    // Symbols left on a reel fall to its bottom rows; the rows above are filled from the strip
    // positions just above the stop, which moves up by the number of symbols removed.
    public static int[] doTumbling(byte[][] window, int[] stops, byte[][] strips, boolean[][] popMatrix)
    {
        int[] newStops = new int[stops.length];
        for(int reel = 0; reel < window.length; reel++)
        {
            int bottom = window[reel].length - 1;
            // Compacting from the bottom writes each survivor at or below its own row, so no
            // unread cell is overwritten. Afterwards bottom is the lowest empty row, or −1 when
            // nothing popped, which leaves the stop unchanged.
            for(int row = bottom; row >= 0; row--)
            {
                if(!popMatrix[reel][row])
                    window[reel][bottom--] = window[reel][row];
            }

            // bottom + 1 is the number of popped cells. One pop at stop 0 on a 10-long strip gives
            // floorMod(−1, 10) = 9.
            newStops[reel] = Math.floorMod(stops[reel] - (bottom + 1), strips[reel].length);
            for(int row = 0; row <= bottom; row++)
                window[reel][row] = strips[reel][(newStops[reel] + row) % strips[reel].length];
        }

        return newStops;
    }
}
