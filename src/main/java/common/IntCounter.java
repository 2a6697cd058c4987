package common;

/**
 * An int that a listener or task keeps across its calls and shares with its creator (a step
 * counter, the last highlighted cell, ...).
 */
public final class IntCounter {
    public int value;
}
