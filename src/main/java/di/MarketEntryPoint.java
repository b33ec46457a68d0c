package di;

import app.util2.MarketDataSource;

/**
 * Entry point of the application component to the market's data source (MerchandizingAdapter).
 */
public interface MarketEntryPoint {
    MarketDataSource dataSource();
}
