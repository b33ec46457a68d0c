package com.soltator.requestbodies;

/**
 * Body of skipping a wine club box: the reason chosen (or null) and the user's feedback.
 */
public class SkipForm {
    public Integer reason_id;
    public String feedback;

    public SkipForm(Integer reasonId, String feedback) {
        this.reason_id = reasonId;
        this.feedback = feedback;
    }
}
