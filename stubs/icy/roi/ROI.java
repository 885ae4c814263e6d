// Stand-in for the host's class, so that the block builds and runs outside the host.
package icy.roi;

import icy.sequence.Sequence;
import icy.type.point.Point5D;
import icy.type.rectangle.Rectangle5D;

import java.util.ArrayList;
import java.util.List;

/** A ROI that is neither 2D nor 3D: the box of its 5D bounds. */
public class ROI
{
    private final Rectangle5D bounds;
    private final List<Sequence> sequences = new ArrayList<Sequence>();

    /** bounds is null for the 2D and 3D ROIs, whose masks give their extent. */
    public ROI(Rectangle5D bounds)
    {
        this.bounds = bounds;
    }

    public Rectangle5D getBounds5D() { return bounds; }
    public boolean contains(Point5D p) { return bounds.contains(p); }

    /** The sequences that the ROI was drawn on: the host adds to this list. */
    public List<Sequence> getSequences() { return sequences; }

    /** Whether a position falls (floored) on a ROI's plane, -1 meaning every plane. */
    static boolean onPlane(int plane, double position)
    {
        return plane == -1 || plane == Math.floor(position);
    }
}
