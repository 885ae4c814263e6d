// Stand-in for the host's class, so that the block builds and runs outside the host.
package icy.sequence;

public class Sequence
{
    private final String name;
    private final String filename;

    /** filename is "" for an image that came from no file. */
    public Sequence(String name, String filename)
    {
        this.name = name;
        this.filename = filename;
    }

    public String getName() { return name; }
    public String getFilename() { return filename; }
}
