/*
 * Named int constants whose values rise by one in declaration order; callers get each value
 * inlined at compile time.
 */
package app.drawable.ids;

public final class RawIds {
	public static final int fat = 2131820544;
	public static final int gouraud_ps = 2131820545;
	public static final int gouraud_vs = 2131820546;
	public static final int loading_gif = 2131820547;
	public static final int phong_ps = 2131820548;
	public static final int phong_vs = 2131820549;
	public static final int yinyang_fs = 2131820550;
	public static final int yinyang_vs = 2131820551;
}
