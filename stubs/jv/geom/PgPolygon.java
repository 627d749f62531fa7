/* Stand-in for the jv geometry-viewer library: one polyline through all its vertices, each edge in its own colour. */
package jv.geom;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.util.Arrays;

public class PgPolygon extends PgPointSet
{
    protected Color[] m_edgeColors = new Color[0];
    protected double  m_edgeSize = 1;

    public PgPolygon()
    {
        super(3);
        if (getClass() == PgPolygon.class)
            init();
    }

    /** One colour per edge, the global edge colour where none is set. */
    public void assureEdgeColors()
    {
        int old = m_edgeColors.length;
        m_edgeColors = Arrays.copyOf(m_edgeColors, Math.max(0, m_vertices.length - 1));
        for (int i = old; i < m_edgeColors.length; i++)
            m_edgeColors[i] = m_edgeColor;
    }

    public void setGlobalEdgeSize(double size) { m_edgeSize = size; }

    /** Colours each edge by the height of its middle within the z range: blue low, red high. */
    public void makeEdgeColorsFromZ()
    {
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (int i = 0; i < m_vertices.length; i++) {
            min = Math.min(min, m_vertices[i].m_data[2]);
            max = Math.max(max, m_vertices[i].m_data[2]);
        }
        m_edgeColors = new Color[Math.max(0, m_vertices.length - 1)];
        for (int i = 0; i < m_edgeColors.length; i++) {
            double z = (m_vertices[i].m_data[2] + m_vertices[i + 1].m_data[2]) / 2;
            float s = max > min ? (float) ((z - min) / (max - min)) : 0;
            m_edgeColors[i] = Color.getHSBColor(2f / 3f * (1 - s), 1, 0.9f);
        }
    }

    public void draw(Graphics2D g, AffineTransform toScreen)
    {
        g.setStroke(new BasicStroke((float) m_edgeSize));
        for (int i = 0; i + 1 < m_vertices.length; i++) {
            double[] a = m_vertices[i].m_data, b = m_vertices[i + 1].m_data;
            g.setColor(i < m_edgeColors.length ? m_edgeColors[i] : m_edgeColor);
            g.draw(toScreen.createTransformedShape(new Line2D.Double(a[0], a[1], b[0], b[1])));
        }
        super.draw(g, toScreen);
    }
}
