// Stand-in for the host's class, so that the block builds and runs outside the host.
package icy.roi;

import icy.type.point.Point5D;

public class ROI3D extends ROI
{
    private final BooleanMask3D mask;
    private final int t, c;

    /** t or c of -1: on every plane. */
    public ROI3D(BooleanMask3D mask, int t, int c)
    {
        super(null);
        this.mask = mask;
        this.t = t;
        this.c = c;
    }

    public BooleanMask3D getBooleanMask(boolean inclusive) { return mask; }
    public int getT() { return t; }
    public int getC() { return c; }

    @Override
    public boolean contains(Point5D p)
    {
        BooleanMask2D slice = mask.getMask2D((int) Math.floor(p.getZ()));
        return slice != null && slice.contains((int) Math.floor(p.getX()), (int) Math.floor(p.getY()))
                && onPlane(t, p.getT()) && onPlane(c, p.getC());
    }
}
