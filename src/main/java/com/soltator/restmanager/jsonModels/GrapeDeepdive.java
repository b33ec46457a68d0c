package com.soltator.restmanager.jsonModels;

/**
 * Details of a grape; color is the backend's colour code (2 to 5) of its wines.
 */
public class GrapeDeepdive {
    public int color;
}
