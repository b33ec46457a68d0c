package com.soltator.jsonModels;

import java.util.List;

/**
 * The net promoter survey: its question, the answer labels from lowest to highest, and the
 * user's last score if any.
 */
public class NetPromoterScore {
    public String question;
    public List<String> answers;
    public NetPromoterScoreBasic last_score;
}
