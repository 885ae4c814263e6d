// Stand-in for the host's class, so that the block builds and runs outside the host.
package plugins.adufour.vars.lang;

public class VarInteger extends Var<Integer>
{
    public VarInteger(String name, int value)
    {
        super(name, value);
    }
}
