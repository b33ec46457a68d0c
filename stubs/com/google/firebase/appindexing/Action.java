// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing), which no registry
// here serves. Nothing is indexed: the user actions started and not yet ended stay in memory.
package com.google.firebase.appindexing;

/** A user action on a piece of content: its type, the content's name and URL. */
public class Action {
    public final String type;
    public final String name;
    public final String url;

    public Action(String type, String name, String url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }
}
