/*
 * Serializable record of a favorite wallpaper: its link, a thumbnail link, and a UI selection flag
 * that only setSelected changes. toString prints the link and thumbnail but not the flag, and ends
 * with a newline.
 */
package app.model;

import java.io.Serializable;

public class FavoriteItem implements Serializable {

    public String link ;
    /**
     * Not set by the constructor, so it starts false.
     */
    public boolean selected;

    public String linkThumb;

    public FavoriteItem(String link, String linkThumb) {
        this.link = link;
        this.linkThumb = linkThumb;
    }

    public String getLink() {
        return link;
    }

    public String getLinkThumb() {
        return linkThumb;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    @Override
    public String toString() {
        return "FavoriteItem{" +
                "link='" + link + '\'' +
                ", linkThumb='" + linkThumb + '\'' +

                '}' + "\n";
    }


}
