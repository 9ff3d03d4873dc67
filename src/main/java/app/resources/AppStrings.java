package app.resources;

import com.moro.live.wallpapers3d.R;

public final class AppStrings {
    public static final int dont_have_reward = R.string.dont_have_reward;
}
