/*
 * Stand-in for the jv geometry-viewer library: vertices with optional vector fields. Drawn flat
 * in x-y by the stand-in display; vertices themselves are not drawn, so showVertices does nothing.
 */
package jv.geom;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;

import jv.project.PgGeometry;
import jv.vecmath.PdVector;

public class PgPointSet extends PgGeometry
{
    protected int                 m_dim;
    protected PdVector[]          m_vertices = new PdVector[0];
    protected List<PgVectorField> m_vectorFields = new ArrayList<>();
    protected boolean             m_showVectorFields = true;
    protected Color               m_edgeColor = Color.black;

    public PgPointSet(int dim)
    {
        m_dim = dim;
        if (getClass() == PgPointSet.class)
            init();
    }

    /** Resizes, keeping the vertices that fit. */
    public void setNumVertices(int count) { m_vertices = PdVector.realloc(m_vertices, count, m_dim); }

    public int getNumVertices() { return m_vertices.length; }

    public PdVector[] getVertices() { return m_vertices; }

    public void setVertex(int i, double x, double y)
    {
        m_vertices[i].m_data[0] = x;
        m_vertices[i].m_data[1] = y;
    }

    public void setVertices(PdVector[] vertices) { m_vertices = vertices; }

    public void showVertices(boolean show) {}

    public void addVectorField(PgVectorField field)
    {
        if (!m_vectorFields.contains(field))
            m_vectorFields.add(field);
    }

    public void showVectorFields(boolean show) { m_showVectorFields = show; }

    public void setGlobalEdgeColor(Color color) { m_edgeColor = color; }

    /** Draws the geometry in x-y, mapped to the screen by toScreen. */
    public void draw(Graphics2D g, AffineTransform toScreen)
    {
        if (m_showVectorFields)
            for (PgVectorField field : m_vectorFields)
                field.draw(g, toScreen, m_vertices);
    }

    /** The line through the vertices with the given indices, closed back to the first if asked. */
    protected void drawPath(Graphics2D g, AffineTransform toScreen, int[] indices, boolean closed)
    {
        if (indices.length == 0)
            return;
        Path2D.Double path = new Path2D.Double();
        for (int i = 0; i < indices.length; i++) {
            double[] v = m_vertices[indices[i]].m_data;
            if (i == 0)
                path.moveTo(v[0], v[1]);
            else
                path.lineTo(v[0], v[1]);
        }
        if (closed)
            path.closePath();
        g.draw(toScreen.createTransformedShape(path));
    }
}
