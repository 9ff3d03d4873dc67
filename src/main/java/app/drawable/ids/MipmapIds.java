/*
 * One named int constant, inlined by Java wherever it is read.
 */
package app.drawable.ids;

public final class MipmapIds {
	public static final int logo_2021 = 2131689472;
}
