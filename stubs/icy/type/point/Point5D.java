// Stand-in for the host's class, so that the block builds and runs outside the host.
package icy.type.point;

public abstract class Point5D
{
    private double x, y, z, t, c;

    Point5D(double x, double y, double z, double t, double c)
    {
        setLocation(x, y, z, t, c);
    }

    public void setLocation(double x, double y, double z, double t, double c)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        this.t = t;
        this.c = c;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double getT() { return t; }
    public double getC() { return c; }

    public static class Double extends Point5D
    {
        public Double(double x, double y, double z, double t, double c)
        {
            super(x, y, z, t, c);
        }
    }
}
