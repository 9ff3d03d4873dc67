package config.assets;

public class AssetPaths {
    // Where the bundled wallpapers are read from
    public static final String prefix = "file:///android_asset/";
}
