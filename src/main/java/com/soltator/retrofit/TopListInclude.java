package com.soltator.retrofit;

/**
 * How much of the top lists a vintage belongs to the backend includes with a vintage: none, a
 * reference (id, name, rank) per list, or the full lists.
 */
public enum TopListInclude {
    none,
    reference,
    full
}
