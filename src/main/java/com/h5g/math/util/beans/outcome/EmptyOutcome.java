package com.h5g.math.util.beans.outcome;

// An award that covers no position of the window, such as the random bonus.
public class EmptyOutcome extends Outcome
{
}
