/* Stand-in for the jv geometry-viewer library: a geometry that knows the displays showing it. */
package jv.project;

import java.util.ArrayList;
import java.util.List;

import jv.object.PsObject;

public class PgGeometry extends PsObject
{
    protected boolean m_visible = true;
    /** The displays that show this geometry, repainted on update(this). */
    protected List<PvDisplayIf> m_displays = new ArrayList<>();

    public void setVisible(boolean visible) { m_visible = visible; }

    public boolean isVisible() { return m_visible; }

    public void addDisplay(PvDisplayIf display)
    {
        if (!m_displays.contains(display))
            m_displays.add(display);
    }

    public boolean update(Object event)
    {
        if (event == this)
            for (PvDisplayIf display : m_displays)
                display.update(this);
        return super.update(event);
    }
}
