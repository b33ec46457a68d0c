package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

/**
 * A challenge of a wine adventure chapter.
 */
public class Challenge implements Serializable {

    public long id;

    public String description;
}
