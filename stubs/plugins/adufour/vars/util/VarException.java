// Stand-in for the host's class, so that the block builds and runs outside the host.
package plugins.adufour.vars.util;

import plugins.adufour.vars.lang.Var;

public class VarException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public VarException(Var<?> source, String message)
    {
        super(source.getName() + ": " + message);
    }
}
