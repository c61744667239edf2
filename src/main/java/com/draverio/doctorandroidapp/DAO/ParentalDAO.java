/*
 * Holds the id of a parent record for subclasses, whose deleteAll removes the rows belonging to
 * that parent. The id is set at construction and may be replaced later.
 */
package com.draverio.doctorandroidapp.DAO;

import android.database.sqlite.SQLiteDatabase;

public abstract class ParentalDAO {

    private String parentId;

    public ParentalDAO(String parentId) {
        setParentId(parentId);
    }

    public abstract void deleteAll(SQLiteDatabase database);

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
