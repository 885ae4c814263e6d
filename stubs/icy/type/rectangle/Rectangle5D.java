// Stand-in for the host's class, so that the block builds and runs outside the host.
package icy.type.rectangle;

import icy.type.point.Point5D;

public class Rectangle5D
{
    // X, Y, Z, T and C, in that order
    private final double[] origin, size;

    public Rectangle5D(double x, double y, double z, double t, double c, double sizeX, double sizeY, double sizeZ,
            double sizeT, double sizeC)
    {
        origin = new double[] {x, y, z, t, c};
        size = new double[] {sizeX, sizeY, sizeZ, sizeT, sizeC};
    }

    public boolean contains(Point5D p)
    {
        double[] v = {p.getX(), p.getY(), p.getZ(), p.getT(), p.getC()};
        for (int i = 0; i < v.length; i++)
        {
            if (v[i] < origin[i] || v[i] >= origin[i] + size[i])
                return false;
        }
        return true;
    }

    private double getCenter(int axis)
    {
        return origin[axis] + size[axis] / 2;
    }

    public double getCenterX() { return getCenter(0); }
    public double getCenterY() { return getCenter(1); }
    public double getCenterZ() { return getCenter(2); }
    public double getCenterT() { return getCenter(3); }
    public double getCenterC() { return getCenter(4); }
}
