/*
 * Supplies a fixed item count to a section layout: value 0 gives 1 and any other value gives 6.
 * FIRST and SECOND are shared instances for 0 and 1.
 */
package app.listeners;

import app.sections.SectionLayout;

public final class ShortItemCountSupplier
        implements SectionLayout.ItemCountProvider
{
    public static final ShortItemCountSupplier FIRST = new ShortItemCountSupplier( 0 );

    public static final ShortItemCountSupplier SECOND = new ShortItemCountSupplier( 1 );

    public final int value;

    public ShortItemCountSupplier( final int value )
    {
        this.value = value;
    }

    @Override
    public final int getCount()
    {
        switch (value) {
            case 0:
                return 1;
            // Covers 1 and every value other than 0.
            default:
                return 6;
        }
    }
}
