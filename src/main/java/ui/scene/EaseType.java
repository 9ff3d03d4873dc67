/*
 * Declares 29 constants; values() and ordinal() follow this order, so inserting one shifts the
 * ordinal of every later constant.
 */
package ui.scene;

/**
 *
 * The easing curves Easing knows
 */
public enum EaseType
{
	easeInCirc, easeInCubic, easeInExpo, easeInOutCirc, easeInOutCubic, easeInOutExpo, easeInOutQuad, easeInOutQuart,
	easeInOutQuint, easeInOutSine, easeInQuad, easeInQuart, easeInQuint, easeInSine, easeOutCirc, easeOutCubic,
	easeOutExpo, easeOutQuad, easeOutQuart, easeOutQuint, easeOutSine, linearTween, Special1, Special2, Special3,
	Special4, easeInBoune, easeOutbounce, easeInOutBounce
}
