/*
 * Holds one news category as plain fields: a numeric serial id, a string id, a display name and an
 * icon. It is filled either by the four-argument constructor or by the empty constructor followed
 * by setters, with no checks.
 */
package ma.fassetv.Models;

public class CategoryModel {
    int serialid;
    String id, name, icon;

    public CategoryModel(int serialid, String id, String name, String icon) {
        this.serialid = serialid;
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public CategoryModel() {
    }

    /**
     * serialid has a setter but no getter, so outside this package it can be written but not read.
     */
    public void setSerialid(int serialid) {
        this.serialid = serialid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
