/*
 * Sorts band interactions by descending weight, treating a missing weight as 0; INSTANCE is one
 * shared, stateless comparator.
 */
package sorting;

import com.soltator.databasemanager.vivinomodels.WineBandInteraction;

import java.util.Comparator;

/**
 * Orders band interactions by weight, heaviest first (a null weight counts as 0).
 */
public final class InteractionWeightComparator implements Comparator<WineBandInteraction> {
    public static final InteractionWeightComparator INSTANCE = new InteractionWeightComparator();

    @Override
    public int compare(WineBandInteraction a, WineBandInteraction b) {
        // The swapped arguments give descending order: weights 5 and 2 return -1, so 5 comes
        // first.
        return Integer.compare(weight(b), weight(a));
    }

    public static int weight(WineBandInteraction interaction) {
        return interaction.getWeight() != null ? interaction.getWeight() : 0;
    }
}
