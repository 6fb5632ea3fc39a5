/*
 * Picks a value from one row with probability proportional to its weight.
 */
package com.h5g.math.util;

import java.util.Random;

public class WeightedTable
{
    private final int[][]   values;
    private final int[][]   weights;

    public WeightedTable(int[][] values, int[][] weights)
    {
        this.values = values;
        this.weights = weights;
    }

    public int drawValue(int row, Random rng)
    {
        int totalWeight = 0;
        for(int weight : weights[row])
            totalWeight += weight;

        int draw = rng.nextInt(totalWeight);
        int index = 0;
        // The walk subtracts weights until the draw falls inside one, so zero weights are never
        // chosen. With weights {1000, 15} and draw 1003, it subtracts 1000, leaving 3 < 15, and
        // returns values[row][1].
        while(draw >= weights[row][index])
            draw -= weights[row][index++];

        return values[row][index];
    }
}
