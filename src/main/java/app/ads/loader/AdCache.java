package app.ads.loader;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the maker's house-ads library: the house ads of the last feed load (none here).
public class AdCache {
    public static final List<Object> ads = new ArrayList<>();
}
