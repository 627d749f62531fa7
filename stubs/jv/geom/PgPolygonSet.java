/* Stand-in for the jv geometry-viewer library: polylines through vertices of the set, each in its own colour. */
package jv.geom;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.Arrays;

import jv.vecmath.PiVector;

public class PgPolygonSet extends PgPointSet
{
    protected PiVector[] m_polygons = new PiVector[0];
    protected Color[]    m_polygonColors = new Color[0];
    protected Color      m_globalColor = Color.black;
    protected double     m_size = 1;
    protected boolean    m_showColors;

    public PgPolygonSet()
    {
        super(3);
        if (getClass() == PgPolygonSet.class)
            init();
    }

    /** Resizes, keeping the polygons and colours that fit. */
    public void setNumPolygons(int count)
    {
        int old = m_polygons.length;
        m_polygons = Arrays.copyOf(m_polygons, count);
        m_polygonColors = Arrays.copyOf(m_polygonColors, count);
        for (int i = old; i < count; i++)
            m_polygons[i] = new PiVector();
    }

    public int getNumPolygons() { return m_polygons.length; }

    /** Polygon i, the indices of its vertices, to be filled in place. */
    public PiVector getPolygon(int i) { return m_polygons[i]; }

    public void setPolygonColor(int i, Color color) { m_polygonColors[i] = color; }

    public void setGlobalPolygonColor(Color color) { m_globalColor = color; }

    public void setGlobalPolygonSize(double size) { m_size = size; }

    public void showPolygonColors(boolean show) { m_showColors = show; }

    /**
     * Empty in this stub, whose colour array always has one slot per polygon; in the library this
     * call allocates the polygon colours.
     */
    public void assurePolygonColors() {}

    public void draw(Graphics2D g, AffineTransform toScreen)
    {
        g.setStroke(new BasicStroke((float) m_size));
        for (int i = 0; i < m_polygons.length; i++) {
            g.setColor(m_showColors && m_polygonColors[i] != null ? m_polygonColors[i] : m_globalColor);
            drawPath(g, toScreen, m_polygons[i].m_data, false);
        }
        super.draw(g, toScreen);
    }
}
