/*
 * A plain mutable bean: public fields with matching getters and setters, all Strings except
 * animated, an int like AdDatabase's INTEGER column. Fields stay null or 0 until set, and nothing
 * is checked.
 */
package app.promo.library.model;

// One promoted app as the ad server lists it and AdDatabase stores it.
public class AdData {
    public String id, name, icon, packageName, link, banner, shortDescription;
    /**
     * An int rather than a boolean, to match the stored INTEGER column.
     */
    public int animated;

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

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public int getAnimated() {
        return animated;
    }

    public void setAnimated(int animated) {
        this.animated = animated;
    }
}
