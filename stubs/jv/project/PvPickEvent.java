/* Stand-in for the jv geometry-viewer library: a point picked in a display. */
package jv.project;

import jv.vecmath.PdVector;

public class PvPickEvent
{
    protected PgGeometry m_geometry;
    protected PdVector   m_vertex;

    /** The picked geometry (null when none) and the picked point. */
    public PvPickEvent(PgGeometry geometry, PdVector vertex)
    {
        m_geometry = geometry;
        m_vertex = vertex;
    }

    public PgGeometry getGeometry() { return m_geometry; }

    public PdVector getVertex() { return m_vertex; }
}
