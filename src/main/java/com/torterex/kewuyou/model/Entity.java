package com.torterex.kewuyou.model;

import java.io.Serializable;

/**
 * Base of the older generation's list models: the tasks fill objectId from the record's id, and
 * BaseListFragment drops rows of a new page whose objectId is already listed.
 */
public class Entity implements Serializable {

    public String objectId;

    public String getObjectId() {
        return objectId;
    }
}
