// Stand-in for the host's class, so that the block builds and runs outside the host.
package icy.roi;

import java.awt.Rectangle;

public class BooleanMask2D
{
    public final Rectangle bounds;
    /** Row by row over bounds. */
    public final boolean[] mask;

    public BooleanMask2D(Rectangle bounds, boolean[] mask)
    {
        this.bounds = bounds;
        this.mask = mask;
    }

    public boolean contains(int x, int y) { return bounds.contains(x, y) && mask[(y - bounds.y) * bounds.width + x - bounds.x]; }
}
