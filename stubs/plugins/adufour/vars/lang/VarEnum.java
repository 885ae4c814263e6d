// Stand-in for the host's class, so that the block builds and runs outside the host.
package plugins.adufour.vars.lang;

public class VarEnum<T extends Enum<T>> extends Var<T>
{
    public VarEnum(String name, T value)
    {
        super(name, value);
    }
}
