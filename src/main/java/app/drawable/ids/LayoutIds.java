package app.drawable.ids;

import com.moro.live.wallpapers3d.R;

public final class LayoutIds {
	public static final int dialog_processing = R.layout.dialog_processing;
}
