package app.model;

// A double wallpaper: the full picture for the home screen and the one for the lock screen
public class DoubleWallpaperItem {

    public String fullUrl;
    public String thumbUrl;

    public DoubleWallpaperItem(String fullUrl, String thumbUrl) {
        this.fullUrl = fullUrl;
        this.thumbUrl = thumbUrl;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
