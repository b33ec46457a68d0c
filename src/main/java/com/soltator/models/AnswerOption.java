package com.soltator.models;

import java.io.Serializable;

/**
 * One answer of a survey takeover: the button text and the option key messages refer to.
 */
public class AnswerOption implements Serializable {
    public String option;
    public String text;
}
