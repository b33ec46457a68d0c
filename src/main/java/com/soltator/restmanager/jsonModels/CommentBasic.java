package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.Date;

/**
 * A comment on a feed activity with its author.
 */
public class CommentBasic {
    public long id;
    public String text;
    public Date created_at;
    public UserBackend user;
}
