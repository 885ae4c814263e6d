// Stand-in for the host's class, so that the block builds and runs outside the host.
package plugins.adufour.vars.lang;

import icy.sequence.Sequence;

public class VarSequence extends Var<Sequence>
{
    public VarSequence(String name, Sequence sequence)
    {
        super(name, sequence);
    }
}
