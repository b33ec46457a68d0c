// Stand-in for Firebase A/B Testing (com.google.firebase:firebase-abt), which no registry here
// serves: the experiments that remote config activates are kept in memory.
package com.google.firebase.abt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The running A/B experiments, each a map of its fields (experimentId, variantId...). */
public class FirebaseABTesting {
    public final List<Map<String, String>> experiments =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public void replaceAllExperiments(List<Map<String, String>> replacements) throws AbtException {
        if (replacements == null) {
            throw new AbtException("The replacementExperiments list is null.");
        }
        synchronized (experiments) {
            experiments.clear();
            experiments.addAll(replacements);
        }
    }
}
