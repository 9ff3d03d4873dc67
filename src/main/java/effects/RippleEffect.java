/*
 * Contract for a ripple effect: one method disturbs a short buffer at a point, the other maps
 * source buffers to destination buffers.
 */
package effects;

public interface RippleEffect {
    void disturb(int x, int y, int radius, int val, short h, short[] in, boolean colored_disturb);
    void transformRipples(int width, int height, short[] source, short[] dest, int[] xImage, int[] YImage, boolean colored);
}
