/*
 * Stand-in for the jv geometry-viewer library: a grid of quads over a rectangle. The edges are
 * drawn; filled elements are left out, so showElements and the element colour do nothing.
 */
package jv.geom;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

public class PgElementSet extends PgPointSet
{
    protected int[][] m_elements = new int[0][];

    public PgElementSet(int dim)
    {
        super(dim);
        if (getClass() == PgElementSet.class)
            init();
    }

    /**
     * Makes nu by nv vertices evenly over [umin, umax] x [vmin, vmax], vertex i*nv+j at the i-th u
     * and j-th v, and the (nu-1)*(nv-1) quads between them.
     */
    public void computePlane(int nu, int nv, double umin, double vmin, double umax, double vmax)
    {
        setNumVertices(nu * nv);
        for (int i = 0; i < nu; i++)
            for (int j = 0; j < nv; j++)
                setVertex(i * nv + j, umin + i * (umax - umin) / (nu - 1), vmin + j * (vmax - vmin) / (nv - 1));
        m_elements = new int[(nu - 1) * (nv - 1)][];
        int k = 0;
        for (int i = 0; i + 1 < nu; i++)
            for (int j = 0; j + 1 < nv; j++) {
                int a = i * nv + j;
                m_elements[k++] = new int[] {a, a + nv, a + nv + 1, a + 1};
            }
    }

    public void showElements(boolean show) {}

    public void setGlobalElementColor(Color color) {}

    public void draw(Graphics2D g, AffineTransform toScreen)
    {
        g.setColor(m_edgeColor);
        g.setStroke(new BasicStroke(1));
        for (int[] element : m_elements)
            drawPath(g, toScreen, element, true);
        super.draw(g, toScreen);
    }
}
