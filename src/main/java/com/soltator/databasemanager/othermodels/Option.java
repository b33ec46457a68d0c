package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

/**
 * An answer option of a quiz question.
 */
public class Option implements Serializable {

    public long id;

    public String text;
}
