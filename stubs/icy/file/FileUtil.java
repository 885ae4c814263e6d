// Stand-in for the host's class, so that the block builds and runs outside the host.
package icy.file;

import java.io.File;

public class FileUtil
{
    /** The last element of the path, "" for none. */
    public static String getFileName(String path) { return new File(path).getName(); }
}
