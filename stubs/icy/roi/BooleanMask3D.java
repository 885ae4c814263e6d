// Stand-in for the host's class, so that the block builds and runs outside the host.
package icy.roi;

import icy.type.rectangle.Rectangle3D;

import java.util.TreeMap;

public class BooleanMask3D
{
    public final Rectangle3D bounds;
    /** Slice number, counted from bounds.getZ(), to that plane's mask; each lies on the same X, Y bounds. */
    public final TreeMap<Integer, BooleanMask2D> mask;

    public BooleanMask3D(Rectangle3D bounds, TreeMap<Integer, BooleanMask2D> mask)
    {
        this.bounds = bounds;
        this.mask = mask;
    }

    public BooleanMask2D getMask2D(int slice) { return mask.get(slice); }
}
