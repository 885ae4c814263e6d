package plugins.jrogers.blocks;

import plugins.adufour.blocks.lang.Block;

/**
 * Marker interface for blocks working on ROIs
 * 
 */
public interface ROIBlock extends Block
{
}
