/*
 * Supplies a fixed item count to a section layout: value 0 gives 2 and any other value gives 10.
 * FIRST and SECOND are shared instances for 0 and 1.
 */
package app.listeners;

import app.sections.SectionLayout;

public final class LongItemCountSupplier
        implements SectionLayout.ItemCountProvider
{
    public static final LongItemCountSupplier FIRST = new LongItemCountSupplier( 0 );

    public static final LongItemCountSupplier SECOND = new LongItemCountSupplier( 1 );

    public final int value;

    public LongItemCountSupplier( final int value )
    {
        this.value = value;
    }

    @Override
    public final int getCount()
    {
        switch (value) {
            case 0:
                return 2;
            // Covers 1 and every value other than 0.
            default:
                return 10;
        }
    }
}
