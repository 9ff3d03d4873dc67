/*
 * Holds the four URLs of one 4D wallpaper; being Serializable, one or a list of them can be put
 * into an Intent or Bundle, and toString prints every field.
 */
package app.model;

import java.io.Serializable;

// A 4D wallpaper: its thumbnail and its three layers (background, item1, item2)
public class Wallpaper4d implements Serializable {

    /**
     * AssetListLoader builds this from the same path as backgroundUrl, through toThumbnailUrl
     * instead of toWallpaperUrl.
     */
    public String imageUrl;
    public String backgroundUrl;
    public String item1Url;
    public String item2Url;

    public Wallpaper4d(String imageUrl, String backgroundUrl, String item1Url, String item2Url) {
        this.imageUrl = imageUrl;
        this.backgroundUrl = backgroundUrl;
        this.item1Url = item1Url;
        this.item2Url = item2Url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getItem1Url() {
        return item1Url;
    }

    public String getItem2Url() {
        return item2Url;
    }

    @Override
    public String toString() {
        // The trailing newline puts each wallpaper on its own line when several are logged one
        // after another.
        return "Wallpaper4d{" +
                "imageUrl='" + imageUrl + '\'' +
                ", backgroundUrl='" + backgroundUrl + '\'' +
                ", item1Url='" + item1Url + '\'' +
                ", item2Url='" + item2Url + '\'' +
                '}' + "\n";
    }
}
