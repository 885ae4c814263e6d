// Stand-in for the host's class, so that the block builds and runs outside the host.
package icy.roi;

import icy.type.point.Point5D;

public class ROI2D extends ROI
{
    private final BooleanMask2D mask;
    private final int z, t, c;

    /** z, t or c of -1: on every plane. */
    public ROI2D(BooleanMask2D mask, int z, int t, int c)
    {
        super(null);
        this.mask = mask;
        this.z = z;
        this.t = t;
        this.c = c;
    }

    public BooleanMask2D getBooleanMask(boolean inclusive) { return mask; }
    public int getZ() { return z; }
    public int getT() { return t; }
    public int getC() { return c; }

    @Override
    public boolean contains(Point5D p)
    {
        return mask.contains((int) Math.floor(p.getX()), (int) Math.floor(p.getY())) && onPlane(z, p.getZ())
                && onPlane(t, p.getT()) && onPlane(c, p.getC());
    }
}
