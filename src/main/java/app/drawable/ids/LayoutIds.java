/*
 * Re-exports eight layout ids of the app's R class as constants of this package; each equals the
 * R.layout id of the same name, so code may use either.
 */
package app.drawable.ids;

import com.moro.live.wallpapers3d.R;

public final class LayoutIds {
	public static final int df_ad_fb_view = R.layout.df_ad_fb_view;
	public static final int df_ad_layout_new = R.layout.df_ad_layout_new;
	public static final int touch_effect_line = R.layout.touch_effect_line;
	public static final int particle_view_item = R.layout.particle_view_item;
	public static final int wallpaper_view_item = R.layout.wallpaper_view_item;
	public static final int wallpaper_layout = R.layout.wallpaper_layout;
	public static final int fullsnap = R.layout.fullsnap;
	public static final int dialog_processing = R.layout.dialog_processing;
}
