/* Stand-in for the jv geometry-viewer library: one vector per vertex of a point set, drawn as arrows. */
package jv.geom;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import jv.vecmath.PdVector;

public class PgVectorField
{
    protected int        m_dim;
    protected PdVector[] m_vectors = new PdVector[0];
    protected Color      m_color = Color.black;
    protected boolean    m_showArrows;

    /** A field of vectors with dim coordinates; the kind is kept, not used here. */
    public PgVectorField(int dim, int kind) { m_dim = dim; }

    /** The vertices are handed to draw by the point set; the geometry and materials are not used here. */
    public void setGeometry(PgPointSet geometry) {}

    public void setNumVectors(int count) { m_vectors = PdVector.realloc(m_vectors, count, m_dim); }

    public void setVector(int i, double x, double y)
    {
        m_vectors[i].m_data[0] = x;
        m_vectors[i].m_data[1] = y;
    }

    public void assureVectorColors() {}

    public void showIndividualMaterial(boolean show) {}

    public void showVectorArrows(boolean show) { m_showArrows = show; }

    public void setGlobalVectorColor(Color color) { m_color = color; }

    /** Draws each vector from its vertex, with an arrow head when arrows are shown. */
    void draw(Graphics2D g, AffineTransform toScreen, PdVector[] vertices)
    {
        g.setColor(m_color);
        g.setStroke(new BasicStroke(1));
        for (int i = 0; i < Math.min(vertices.length, m_vectors.length); i++) {
            double[] p = vertices[i].m_data, v = m_vectors[i].m_data;
            Point2D a = toScreen.transform(new Point2D.Double(p[0], p[1]), null);
            Point2D b = toScreen.transform(new Point2D.Double(p[0] + v[0], p[1] + v[1]), null);
            g.draw(new Line2D.Double(a, b));
            double len = a.distance(b);
            if (!m_showArrows || len == 0)
                continue;
            double head = Math.min(6, len / 3), angle = Math.atan2(a.getY() - b.getY(), a.getX() - b.getX());
            for (double side : new double[] {-0.4, 0.4})
                g.draw(new Line2D.Double(b.getX(), b.getY(), b.getX() + head * Math.cos(angle + side),
                                         b.getY() + head * Math.sin(angle + side)));
        }
    }
}
