// Stand-in for the host's class, so that the block builds and runs outside the host.
package plugins.adufour.blocks.util;

import java.util.LinkedHashMap;
import java.util.Map;

import plugins.adufour.vars.lang.Var;

public class VarList
{
    private final Map<String, Var<?>> vars = new LinkedHashMap<String, Var<?>>();

    public void add(String id, Var<?> var)
    {
        vars.put(id, var);
    }

    /** The variable that the block declared under this id, for the host to link. */
    @SuppressWarnings("unchecked")
    public <T> Var<T> get(String id) { return (Var<T>) vars.get(id); }
}
