package app.ads.loader;

// Stand-in for the maker's house-ads library: the listener of a feed load.
public interface AdLoadListener {
    void onFailed();

    void onSuccess();
}
