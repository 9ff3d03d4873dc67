/*
 * Serializable value holding a link string and a float named moves, exposed through public fields
 * and matching getters.
 */
package app.url;

import java.io.Serializable;

public class WallpaperItem implements Serializable {
    public String link;
    public float moves;

    public WallpaperItem(String link, float moves) {
        this.link = link;
        this.moves = moves;
    }

    public String getLink() {
        return link;
    }

    public float getMoves() {
        return moves;
    }

    @Override
    public String toString() {
        // Appends a trailing newline, so concatenated item strings print one per line.
        return "WallpaperItem{" +
                "link='" + link + '\'' +
                ", moves=" + moves +
                '}' + '\n';
    }
}
