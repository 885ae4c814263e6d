// Stand-in for the host's class, so that the block builds and runs outside the host.
package icy.type.rectangle;

/** Only the origin, which is all that the block reads of a 3D mask's bounds. */
public class Rectangle3D
{
    private final int x, y, z;

    public Rectangle3D(int x, int y, int z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
}
