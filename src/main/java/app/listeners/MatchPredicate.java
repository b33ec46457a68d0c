/*
 * Predicate whose mode is picked by kind: either a key lookup in a list, or equal discount amounts
 * between two wine club options.
 */
package app.listeners;

import com.soltator.jsonModels.WineClubOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public final class MatchPredicate
        implements Predicate
{
    public final int kind;

    public final Object target;

    public MatchPredicate( final Object target, final int kind )
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean test( final Object o )
    {
        switch (this.kind) {
            case 0:
                // Tests whether the list target contains the first key the map's iterator returns;
                // the input must be a non-empty HashMap or next throws.
                return ((List) this.target).contains( ((HashMap) o).keySet().iterator().next() );
            default:
            {
                // Objects.equals makes two null discount amounts count as a match.
                return Objects.equals( ((WineClubOptions) this.target).discountAmount, ((WineClubOptions) o).discountAmount );
            }
        }
    }
}
