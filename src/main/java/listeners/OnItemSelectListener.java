/*
 * Single-method callback that passes a Particle to the implementer when an item is selected.
 */
package listeners;

import models.particles.Particle;

public interface OnItemSelectListener {
    void onItemSelected(Particle particle);
}
