package com.soltator.models;

/**
 * Remote census setup: one segment per group of users, tested in a fixed order.
 */
public class CensusConfig {
    public CensusSegment club_abandoned;
    public CensusSegment club_preview_abandoned;
    public CensusSegment club_subscribed;
    public CensusSegment club_preview_subscribed;
    public CensusSegment all_buying_options_viewers;
    public CensusSegment wine_page_with_buy_button_viewers;
    public CensusSegment buyers;
    public CensusSegment shoppers;
    public CensusSegment advanced_users;
    public CensusSegment cellar_users;
    public CensusSegment wishlisters;
    public CensusSegment raters;
    public CensusSegment scanners;
    public CensusSegment newbies;
}
