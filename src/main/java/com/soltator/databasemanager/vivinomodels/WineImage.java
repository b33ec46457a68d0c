/*
 * Holds an image row keyed by its location string, with four optional Uri links to size variants,
 * and makes it Java-serializable. Because android.net.Uri is not Serializable, the Uri fields are
 * transient. Custom writeObject and readObject methods carry them as strings after the default
 * fields. The session and DAO fields are also transient, so a deserialized copy is detached: its
 * delete, refresh and update throw DaoException until the DAO attaches it again.
 */
package com.soltator.databasemanager.vivinomodels;

import android.net.Uri;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import org.greenrobot.greendao.DaoException;

/**
 * An image stored by its location (path), with the locations of its size variations.
 */
public class WineImage implements Serializable {

    /**
     * The only field written by defaultWriteObject, and the table's primary key; the database does
     * not assign it on insert.
     */
    private String location;
    private transient Uri variation_large;
    private transient Uri variation_medium;
    private transient Uri variation_medium_square;
    private transient Uri variation_small_square;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineImageDao myDao;

    /**
     * Serialized streams carry this number, so changing it makes previously written WineImage
     * streams unreadable.
     */
    private static final long serialVersionUID = 2129727371162951L;

    public WineImage() {
    }

    /**
     * Argument order matches the table's column order, which WineImageDao.readEntity relies on
     * when it calls this constructor.
     */
    public WineImage(String location, Uri variation_large, Uri variation_medium, Uri variation_medium_square, Uri variation_small_square) {
        this.location = location;
        this.variation_large = variation_large;
        this.variation_medium = variation_medium;
        this.variation_medium_square = variation_medium_square;
        this.variation_small_square = variation_small_square;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, which is how the delete, refresh and update methods
        // detect a detached entity.
        myDao = daoSession != null ? daoSession.getWineImageDao() : null;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Uri getVariation_large() {
        return variation_large;
    }

    public void setVariation_large(Uri variation_large) {
        this.variation_large = variation_large;
    }

    public Uri getVariation_medium() {
        return variation_medium;
    }

    public void setVariation_medium(Uri variation_medium) {
        this.variation_medium = variation_medium;
    }

    public Uri getVariation_medium_square() {
        return variation_medium_square;
    }

    public void setVariation_medium_square(Uri variation_medium_square) {
        this.variation_medium_square = variation_medium_square;
    }

    public Uri getVariation_small_square() {
        return variation_small_square;
    }

    public void setVariation_small_square(Uri variation_small_square) {
        this.variation_small_square = variation_small_square;
    }

    /** Uri is not serializable: the variations are written as strings. */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Writes location first, then the four variants as strings in a fixed order, writing null
        // for a missing Uri so that each slot is always present in the stream.
        out.defaultWriteObject();
        out.writeObject(variation_large == null ? null : variation_large.toString());
        out.writeObject(variation_medium == null ? null : variation_medium.toString());
        out.writeObject(variation_medium_square == null ? null : variation_medium_square.toString());
        out.writeObject(variation_small_square == null ? null : variation_small_square.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads must follow writeObject's order exactly: swapping two lines here would put, say,
        // the medium link into variation_large without any error.
        in.defaultReadObject();
        variation_large = parse((String) in.readObject());
        variation_medium = parse((String) in.readObject());
        variation_medium_square = parse((String) in.readObject());
        variation_small_square = parse((String) in.readObject());
    }

    private static Uri parse(String value) {
        // Maps a stored null back to a null Uri, so a missing variant survives a round trip as
        // missing.
        return value == null ? null : Uri.parse(value);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
