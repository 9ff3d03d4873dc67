/*
 * Reads an asset line by line, turns each three-part line into a Wallpaper4d whose thumbnail and
 * background both come from the first part, and returns the list in file order. Lines with any
 * other number of parts are skipped, and a read error returns whatever was parsed before it.
 */
package app.util;

import android.content.Context;

import app.model.Wallpaper4d;
import app.url.WallpaperUrls;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

// Reads the list of bundled 4D wallpapers from an asset: one line per wallpaper,
// "background|item1|item2", each a path on the wallpaper host
public class AssetListLoader {
    public Context context;

    public AssetListLoader(Context context) {
        this.context = context;
    }

    public List<Wallpaper4d> load(String assetName) {
        List<Wallpaper4d> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(assetName)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // trim drops spaces and a stray carriage return; split drops trailing empty parts,
                // so "a|b|c|" still counts as three, while a blank line gives one part and is
                // skipped.
                String[] layers = line.trim().split("\\|");
                if (layers.length == 3) {
                    list.add(new Wallpaper4d(WallpaperUrls.toThumbnailUrl(layers[0]), WallpaperUrls.toWallpaperUrl(layers[0]),
                            WallpaperUrls.toWallpaperUrl(layers[1]), WallpaperUrls.toWallpaperUrl(layers[2])));
                }
            }
        } catch (IOException e) {
            // Only logged, so the caller cannot tell a failed read from a short file.
            e.printStackTrace();
        }
        return list;
    }
}
