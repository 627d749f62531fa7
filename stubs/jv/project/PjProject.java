/* Stand-in for the jv geometry-viewer library: a project held by a viewer, receiving the picks of a display. */
package jv.project;

import jv.object.PsObject;
import jv.viewer.PvDisplay;
import jv.viewer.PvViewer;

public class PjProject extends PsObject
{
    protected PvViewer m_viewer;

    public PjProject(String name)
    {
        setName(name);
        if (getClass() == PjProject.class)
            init();
    }

    public void start()
    {
    }

    public PvViewer getViewer() { return m_viewer; }

    /** Called by the viewer the project is added to. */
    public void setViewer(PvViewer viewer) { m_viewer = viewer; }

    /** The display sends its picks to this project. */
    public void setDisplay(PvDisplayIf display)
    {
        ((PvDisplay) display).setProject(this);
    }

    public void pickInitial(PvPickEvent pick)
    {
    }

    public void dragInitial(PvPickEvent pick)
    {
    }
}
