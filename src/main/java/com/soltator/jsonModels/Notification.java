package com.soltator.jsonModels;

/**
 * One entry of the user's notification list from the backend; the settings screen only keeps the
 * list.
 */
public class Notification {
}
