/*
 * Serializable value for one animation entry, built in one constructor call from an int id, a name
 * and a selection flag; the id and name can later be read or replaced through their getters and
 * setters.
 */
package com.lanbetec.mediamanager.photos.dataModel;

import java.io.Serializable;

public final class Animation_Item implements Serializable {
    private String animationName;
    private boolean isSelect;
    private int id;

    public Animation_Item(int id, String animationName, boolean isSelect) {

        this.id = id;
        this.animationName = animationName;
        this.isSelect = isSelect;
    }


    public final String getAnimationName() {
        return this.animationName;
    }


    public final int getId() {
        return this.id;
    }

    public final void setAnimationName(String animationName) {
        this.animationName = animationName;
    }

    public final void setId(int id) {
        this.id = id;
    }
}
