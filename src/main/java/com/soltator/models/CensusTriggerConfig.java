package com.soltator.models;

/**
 * Remote setup of which census triggers are on: one segment per trigger.
 */
public class CensusTriggerConfig {
    public CensusSegment app_launch;
    public CensusSegment club_abandoned;
    public CensusSegment club_preview_abandoned;
    public CensusSegment club_subscribed;
    public CensusSegment club_preview_subscribed;
    public CensusSegment all_buying_options_viewers;
    public CensusSegment wine_page_with_buy_button_viewers;
}
