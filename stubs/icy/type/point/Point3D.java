// Stand-in for the host's class, so that the block builds and runs outside the host.
package icy.type.point;

public abstract class Point3D
{
    private final double x, y, z;

    Point3D(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public static class Double extends Point3D
    {
        public Double(double x, double y, double z)
        {
            super(x, y, z);
        }
    }
}
