package com.soltator.databasemanager.othermodels;

import java.io.Serializable;
import java.util.List;

/**
 * A quiz question of a wine adventure with its answer options.
 */
public class Question implements Serializable {

    public long id;

    public String text;

    public List<Option> options;
}
