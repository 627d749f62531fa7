/* Stand-in for the jv geometry-viewer library: the base of a project's panel. */
package jv.project;

import jv.object.PsPanel;

public class PjProject_IP extends PsPanel
{
    public PjProject_IP()
    {
        if (getClass() == PjProject_IP.class)
            init();
    }
}
