// Stand-in for Firebase A/B Testing (com.google.firebase:firebase-abt), which no registry here
// serves: the experiments that remote config activates are kept in memory.
package com.google.firebase.abt;

/** A failure to update the A/B experiments. */
public class AbtException extends Exception {
    public AbtException(String message) {
        super(message);
    }
}
