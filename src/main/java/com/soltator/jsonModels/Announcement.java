package com.soltator.jsonModels;

import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * The announcements the backend has for the user, read as a JSON array; the app only checks
 * whether there are any.
 */
public class Announcement extends ArrayList<JsonObject> {
}
