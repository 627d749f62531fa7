/*
 * Stand-in for the jv geometry-viewer library: axes with hash marks and names, drawn flat in x-y
 * by the stand-in display. Leaves out 3D axes and the library's own hashing.
 */
package jv.thirdParty.ruler;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.math.BigDecimal;
import java.math.MathContext;

import jv.object.PsObject;
import jv.project.PvDisplayIf;
import jv.vecmath.PdVector;

public class PgAxes extends PsObject
{
    /** One axis: the spacing of its major (labelled) and minor hash marks. */
    public static class PgAxis
    {
        protected double m_major, m_minor;

        public void setFixedHashing(double major, double minor)
        {
            m_major = major;
            m_minor = minor;
        }
    }

    protected PgAxis[]    m_axes;
    protected PvDisplayIf m_display;
    protected PdVector[]  m_bounds;
    protected boolean     m_autoBounds = true, m_showNames;
    protected String[]    m_names = new String[0];

    public PgAxes(int dim)
    {
        m_axes = new PgAxis[dim];
        for (int i = 0; i < dim; i++)
            m_axes[i] = new PgAxis();
        if (getClass() == PgAxes.class)
            init();
    }

    public void setDisplay(PvDisplayIf display) { m_display = display; }

    /** Modes and automatic hashing are the library's own, left out here. */
    public void setMode(int mode) {}

    /** {min, max} corners; used while auto bounds are off, else the display's view is used. */
    public void setBounds(PdVector[] bounds) { m_bounds = bounds; }

    public void setEnabledAutoBounds(boolean enable) { m_autoBounds = enable; }

    public void setEnabledAutoHashing(boolean enable) {}

    public void setNames(String[] names) { m_names = names; }

    public void showNames(boolean show) { m_showNames = show; }

    public void setHashMode(int mode) {}

    public PgAxis[] getAxes() { return m_axes; }

    public boolean update(Object event)
    {
        if (m_display != null)
            m_display.update(this);
        return super.update(event);
    }

    /** Draws the axes through the origin, kept within the bounds, with hash marks and names. */
    public void draw(Graphics2D g, AffineTransform toScreen, double[] view)
    {
        double[] b = view;
        if (!m_autoBounds && m_bounds != null)
            b = new double[] {m_bounds[0].m_data[0], m_bounds[1].m_data[0], m_bounds[0].m_data[1], m_bounds[1].m_data[1]};
        double[] origin = {Math.max(b[0], Math.min(b[1], 0)), Math.max(b[2], Math.min(b[3], 0))};
        g.setColor(Color.black);
        g.setStroke(new BasicStroke(1));
        for (int k = 0; k < 2 && k < m_axes.length; k++) {
            double min = b[2 * k], max = b[2 * k + 1];
            line(g, toScreen, origin, k, min, max, 0);
            PgAxis axis = m_axes[k];
            if (axis.m_minor > 0 && (max - min) / axis.m_minor < 1000)
                for (long n = (long) Math.ceil(min / axis.m_minor); n * axis.m_minor <= max; n++) {
                    double at = n * axis.m_minor;
                    boolean major = Math.abs(at / axis.m_major - Math.rint(at / axis.m_major)) < 1e-9;
                    Point2D p = line(g, toScreen, origin, k, at, at, major ? 5 : 3);
                    if (major && at != origin[k])
                        g.drawString(new BigDecimal(at).round(new MathContext(6)).stripTrailingZeros().toPlainString(),
                                     (float) p.getX() + (k == 0 ? -6 : 6), (float) p.getY() + (k == 0 ? 18 : 4));
                }
            if (m_showNames && k < m_names.length && m_names[k] != null) {
                Point2D end = point(toScreen, origin, k, max);
                g.drawString(m_names[k], (float) end.getX() - (k == 0 ? 20 : -8), (float) end.getY() - (k == 0 ? 8 : -14));
            }
        }
        if (m_showNames && m_names.length > 2 && m_names[2] != null && !m_names[2].isEmpty())
            g.drawString("z: " + m_names[2], 8, 16);
    }

    /** The screen point at value along axis k, the other coordinate at the origin. */
    private static Point2D point(AffineTransform toScreen, double[] origin, int k, double value)
    {
        return toScreen.transform(new Point2D.Double(k == 0 ? value : origin[0], k == 0 ? origin[1] : value), null);
    }

    /** Draws axis k from a to b, or a hash mark of half length tick across it at a, and returns a's point. */
    private static Point2D line(Graphics2D g, AffineTransform toScreen, double[] origin, int k, double a, double b, int tick)
    {
        Point2D p = point(toScreen, origin, k, a), q = point(toScreen, origin, k, b);
        int dx = k == 1 ? tick : 0, dy = k == 0 ? tick : 0;
        g.drawLine((int) p.getX() - dx, (int) p.getY() - dy, (int) q.getX() + dx, (int) q.getY() + dy);
        return p;
    }
}
