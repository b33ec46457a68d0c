// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): subclassed
// anonymously to name a generic type, e.g. new GenericTypeIndicator<List<Long>>() {}.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Captures the type argument of its anonymous subclass. */
public abstract class GenericTypeIndicator<T> {
    public Type getType() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new DatabaseException("GenericTypeIndicator must be subclassed with a type argument");
        }
        return ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }
}
