/*
 * Gives the shake animation's id from the app's R class under a name in this package.
 */
package app.drawable.ids;

import com.moro.live.wallpapers3d.R;

public final class AnimIds {
	public static final int rich_ad_shake = R.anim.rich_ad_shake;
}
