// Stand-in for the host's class, so that the block builds and runs outside the host.
package icy.plugin.abstract_;

public abstract class Plugin
{
}
