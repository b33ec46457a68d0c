package com.soltator.restmanager.jsonModels;

import java.util.List;

/**
 * The mixed cases made for the user from a campaign's filters.
 */
public class MixedCases {
    public List<MixedCase> mixed_cases;
}
