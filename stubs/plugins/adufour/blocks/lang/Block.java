// Stand-in for the host's class, so that the block builds and runs outside the host.
package plugins.adufour.blocks.lang;

import plugins.adufour.blocks.util.VarList;

/** The host asks a block for its variables by id, links values into them, then runs it. */
public interface Block
{
    void declareInput(VarList inputMap);

    void declareOutput(VarList outputMap);

    void run();
}
