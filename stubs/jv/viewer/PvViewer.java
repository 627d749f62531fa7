/* Stand-in for the jv geometry-viewer library: joins projects to it, holds the selected one and makes their displays. */
package jv.viewer;

import java.applet.Applet;
import java.awt.Frame;

import jv.object.PsPanel;
import jv.project.PjProject;

public class PvViewer
{
    protected PjProject m_selected;

    /** The applet and its frame are not used here. */
    public PvViewer(Applet applet, Frame frame)
    {
    }

    public void addProject(PjProject project)
    {
        project.setViewer(this);
    }

    public void selectProject(PjProject project) { m_selected = project; }

    /** The selected project's panel; the kind of panel asked for is not used here. */
    public PsPanel getPanel(int kind) { return m_selected.assureInspector("Info", "_IP"); }

    public void start() { m_selected.start(); }

    public void stop() {}

    public void destroy() {}

    /** A new display; whether it would get a frame of its own is not used here. */
    public PvDisplay newDisplay(String name, boolean framed) { return new PvDisplay(name); }
}
