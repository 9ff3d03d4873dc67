package ui.scene;

/**
 *
 *  Our wrapper (copy) of ScaleTypes
 */
public enum ScaleType
{
	/**
	 * Fits horizontally
	 */
	FitX,
	/**
	 * Stretches to fill the bounds
	 */
	FitXY,
	/**
	 * Neither ImageNode draw path has a case for Center, so no bitmap is drawn.
	 */
	Center, 
	/**
	 * Crops to fill the bounds
	 */
	CenterCrop, 
}
