/*
 * Named int constants for menus; Java inlines each compile-time constant into the code that reads
 * it.
 */
package app.drawable.ids;

public final class MenuIds {
	public static final int activity_main_drawer = 2131623936;
	public static final int apply_menu = 2131623937;
	public static final int apply_menu_no_glitter = 2131623938;
	public static final int ucrop_menu_activity = 2131623941;
}
