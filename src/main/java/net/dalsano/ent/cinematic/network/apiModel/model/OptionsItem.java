package net.dalsano.ent.cinematic.network.apiModel.model;

/**
 * One row of the More tab: icon, label and the type its click handler switches on.
 */
public class OptionsItem {

    private int icon;
    private String name;
    private String type;

    public OptionsItem(int icon, String name, String type) {
        this.icon = icon;
        this.name = name;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
