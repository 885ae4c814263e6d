// Stand-in for the host's class, so that the block builds and runs outside the host.
package plugins.adufour.vars.lang;

import icy.roi.ROI;

public class VarROIArray extends Var<ROI[]>
{
    public VarROIArray(String name)
    {
        super(name, new ROI[0]);
    }
}
