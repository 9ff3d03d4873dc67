/*
 * Mutable holder for one auto-changer entry: link, title, thumbnail link and a selection flag. All
 * fields are public, so callers may write them directly as well as through setSelected.
 */
package app.model;

public class ItemAutoChanger {

    public String link ;
    public String linkThumb;
    public String title ;
    public boolean isSelected;

    /**
     * The arguments come in the order link, title, thumbnail, which differs from the field order;
     * isSelected starts false.
     */
    public ItemAutoChanger(String link, String title, String linkThumb) {
        this.link = link;
        this.title = title;
        this.linkThumb = linkThumb;
    }



    public boolean isSelected() {
        return isSelected;
    }

    public String getLink() {
        return link;
    }

    public String getLinkThumb() {
        return linkThumb;
    }

    public String getTitle() {
        return title;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "ItemAutoChanger{" +
                "link='" + link + '\'' +
                ", title='" + title + '\'' +
                ", linkThumb='" + linkThumb + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
