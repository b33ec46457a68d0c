package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * The options of a list field, each a map of its values (such as code and name).
 */
public class FieldListEntry implements Serializable {
    public List<HashMap<String, String>> entries;
}
