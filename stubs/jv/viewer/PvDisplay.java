/*
 * Stand-in for the jv geometry-viewer library: a plain display that draws its geometries flat in
 * x-y and passes mouse picks to its project. Leaves out 3D rendering, cameras and the library's
 * own display panels.
 */
package jv.viewer;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import jv.geom.PgPointSet;
import jv.project.PgGeometry;
import jv.project.PjProject;
import jv.project.PvCameraIf;
import jv.project.PvDisplayIf;
import jv.project.PvPickEvent;
import jv.thirdParty.ruler.PgAxes;
import jv.vecmath.PdVector;

public class PvDisplay extends Canvas implements PvDisplayIf, PvCameraIf
{
    protected List<PgGeometry> m_geometries = new ArrayList<>();
    protected PgGeometry       m_selected;
    /** What is shown: {xmin, xmax, ymin, ymax}. */
    protected double[]         m_view = {-5, 5, -5, 5};
    protected PgAxes           m_axes;
    protected boolean          m_showAxes, m_showBndBox;
    protected int              m_majorMode;
    protected PjProject        m_project;

    public PvDisplay(String name)
    {
        setName(name);
        setPreferredSize(new Dimension(400, 300));
        MouseAdapter picks = new MouseAdapter() {
            public void mousePressed(MouseEvent e) { pick(e, false); }
            public void mouseDragged(MouseEvent e) { pick(e, true); }
        };
        addMouseListener(picks);
        addMouseMotionListener(picks);
    }

    /** In major mode 6 a press or drag sets the point under the mouse as the project's pick. */
    protected void pick(MouseEvent e, boolean drag)
    {
        if (m_majorMode != 6 || m_project == null)
            return;
        double x = m_view[0] + (m_view[1] - m_view[0]) * e.getX() / getWidth();
        double y = m_view[3] - (m_view[3] - m_view[2]) * e.getY() / getHeight();
        PgGeometry picked = null;
        if (m_selected instanceof PgPointSet) {
            Rectangle2D b = bounds(List.of(m_selected));
            if (b != null && x >= b.getMinX() && x <= b.getMaxX() && y >= b.getMinY() && y <= b.getMaxY())
                picked = m_selected;
        }
        PvPickEvent pick = new PvPickEvent(picked, new PdVector(x, y, 0));
        if (drag)
            m_project.dragInitial(pick);
        else
            m_project.pickInitial(pick);
    }

    public void setProject(PjProject project) { m_project = project; }

    public PgAxes getAxes() { return m_axes; }

    public void setAxes(PgAxes axes) { m_axes = axes; }

    public void addGeometry(PgGeometry geometry)
    {
        if (!m_geometries.contains(geometry))
            m_geometries.add(geometry);
        geometry.addDisplay(this);
    }

    public void selectGeometry(PgGeometry geometry) { m_selected = geometry; }

    public void setClipBounds(int axis, double[] bounds)
    {
        m_view[2 * axis] = bounds[0];
        m_view[2 * axis + 1] = bounds[1];
    }

    /** Shows axes, made over the view when the display has none. */
    public void showAxes(boolean show)
    {
        if (show && m_axes == null) {
            m_axes = new PgAxes(3);
            m_axes.setDisplay(this);
        }
        m_showAxes = show;
    }

    public void showBndBox(boolean show) { m_showBndBox = show; }

    public void setBackgroundColor(Color color) { setBackground(color); }

    /** Cameras, box ratio, interest and distance belong to 3D rendering, left out here. */
    public void selectCamera(int camera) {}

    public void setMajorMode(int mode) { m_majorMode = mode; }

    public void setEnabledBoxRatio(boolean enable) {}

    public void setBoxRatio(PdVector ratio) {}

    public PvCameraIf getCamera() { return this; }

    public void setInterest(PdVector interest) {}

    public void setDist(double dist) {}

    /** Shows the x-y bounds of its visible geometries, with a margin. */
    public void fit()
    {
        Rectangle2D b = bounds(m_geometries);
        if (b == null)
            return;
        double mx = Math.max(b.getWidth(), 1e-6) * 0.05, my = Math.max(b.getHeight(), 1e-6) * 0.05;
        m_view = new double[] {b.getMinX() - mx, b.getMaxX() + mx, b.getMinY() - my, b.getMaxY() + my};
    }

    /** The x-y bounds of the vertices of the visible point sets, or null when there are none. */
    protected static Rectangle2D bounds(List<PgGeometry> geometries)
    {
        Rectangle2D b = null;
        for (PgGeometry geometry : geometries) {
            if (!(geometry instanceof PgPointSet) || !geometry.isVisible())
                continue;
            for (PdVector v : ((PgPointSet) geometry).getVertices()) {
                if (b == null)
                    b = new Rectangle2D.Double(v.m_data[0], v.m_data[1], 0, 0);
                else
                    b.add(v.m_data[0], v.m_data[1]);
            }
        }
        return b;
    }

    public boolean update(Object event)
    {
        repaint();
        return true;
    }

    /** Draws what the display shows into a new image of its size. */
    public Image getImage()
    {
        int w = Math.max(1, getWidth()), h = Math.max(1, getHeight());
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(getBackground() != null ? getBackground() : Color.white);
        g.fillRect(0, 0, w, h);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        double sx = w / (m_view[1] - m_view[0]), sy = h / (m_view[3] - m_view[2]);
        AffineTransform toScreen = new AffineTransform(sx, 0, 0, -sy, -m_view[0] * sx, m_view[3] * sy);
        for (PgGeometry geometry : new ArrayList<>(m_geometries))
            if (geometry.isVisible() && geometry instanceof PgPointSet)
                ((PgPointSet) geometry).draw(g, toScreen);
        if (m_showAxes && m_axes != null)
            m_axes.draw(g, toScreen, m_view);
        Rectangle2D box = m_showBndBox ? bounds(m_geometries) : null;
        if (box != null) {
            g.setColor(Color.gray);
            g.draw(toScreen.createTransformedShape(box));
        }
        g.dispose();
        return image;
    }

    public void paint(Graphics g) { g.drawImage(getImage(), 0, 0, null); }

    public void update(Graphics g) { paint(g); }
}
