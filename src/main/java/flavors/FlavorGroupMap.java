package flavors;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.jsonModels.FlavorKeyword;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The flavour keywords per flavour group (in the groups' order).
 */
public class FlavorGroupMap extends LinkedHashMap<FlavorGroup, List<FlavorKeyword>> {
}
