package com.soltator.jsonModels;

/**
 * A role the backend gives a user; the app stores the role names to unlock staff and beta
 * features.
 */
public class UserRole {
    public Role id;

    /**
     * Roles the app reacts to.
     */
    public enum Role {
        ADMIN, GHOST, BETA
    }
}
