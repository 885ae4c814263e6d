// Stand-in for the host's class, so that the block builds and runs outside the host.
package icy.roi;

import java.util.TreeMap;

public class BooleanMask3D
{
    /** Z position to that plane's mask, each with its own X, Y bounds. */
    public final TreeMap<Integer, BooleanMask2D> mask;

    public BooleanMask3D(TreeMap<Integer, BooleanMask2D> mask)
    {
        this.mask = mask;
    }

    public BooleanMask2D getMask2D(int z) { return mask.get(z); }
}
