/*
 * One danger (accident) type chip: the server's type id and name, and whether the user picked it.
 */
package com.peltavel.torplan.model;

public class DangerTypeModel {
    private String typeId;
    private String typeName;
    private boolean selected;

    public DangerTypeModel(String typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
