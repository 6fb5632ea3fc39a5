/*
 * Builds the reels × rows window by reading each strip downward from its stop and wrapping past
 * the end, and counts how often a symbol appears across the whole window. Stop 9 on a 10-long
 * strip shows positions 9, 0 and 1.
 */
package com.h5g.math.util.logic;

public class VisibleWindow
{
    public static byte[][] generateVisibleWindow(int[] stops, byte[][] strips, int reels, int rows)
    {
        byte[][] window = new byte[reels][rows];
        for(int reel = 0; reel < reels; reel++)
        {
            for(int row = 0; row < rows; row++)
                window[reel][row] = strips[reel][(stops[reel] + row) % strips[reel].length];
        }

        return window;
    }

    public static int countSymbolAppearances(byte[][] window, int symbol)
    {
        int count = 0;
        for(byte[] reel : window)
        {
            for(byte cell : reel)
            {
                if(cell == symbol)
                    count++;
            }
        }

        return count;
    }
}
