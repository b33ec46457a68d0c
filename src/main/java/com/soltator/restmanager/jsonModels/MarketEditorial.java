package com.soltator.restmanager.jsonModels;

import java.util.ArrayList;

/**
 * An editorial of the market tab, handed on as loaded: its articles, one market row each.
 */
public class MarketEditorial extends ArrayList<MerchandizingCampaign> {
}
