/*
 * Works the Window tab and the 2D display through the shared fixture. It covers the plot bounds
 * and their effect on the grid, hash marks and vector field, as well as auto-scale and mouse
 * presses and drags that set the initial condition. It also covers copying each display's image to
 * the system clipboard. The private mouse helper turns a (t, y) point into pixels on the default
 * view and dispatches the event straight to the display.
 */
package TalsaTor;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;

import org.junit.Test;

import jv.vecmath.PdVector;

public class WindowTabTest extends OdeWindow
{
    @Test
    public void plotBoundsRedrawTheGridAndAreKeptApart()
    {
        check(ip.m_cShowVF, true);
        // Raising the t upper bound to 20 moves both the grid's last vertex and the vector field's
        // last point to t = 20.
        enter(field(ode.m_clipbounds.m_var[0][1]), "20");
        PdVector[] grid = ode.m_blackboard.getVertices();
        assertEquals(20, grid[grid.length - 1].m_data[0], 0);
        PdVector[] field = ode.m_vecfld.getVertices();
        assertEquals(20, field[field.length - 1].m_data[0], 1e-12);

        // A lower t bound of 25, above the upper bound 20, is set to 20 - 0.1 = 19.9. Likewise an
        // upper y bound of -8, below the lower bound -5, becomes -5 + 0.1 = -4.9.
        enter(field(ode.m_clipbounds.m_var[0][0]), "25");
        assertEquals(19.9, ode.m_clipbounds.getMin(0), 1e-12);
        enter(field(ode.m_clipbounds.m_var[1][1]), "-8");
        assertEquals(-4.9, ode.m_clipbounds.getMax(1), 1e-12);
    }

    @Test
    public void autoScaleFitsTheGridToTheCurvesAndFollowsEachSolve()
    {
        enter(field(ode.m_pICs, 0), "1");
        // From y(0) = 1, exp(-t) peaks at t = -5 at exp(5), about 148, so the fitted top must be
        // at least that and under 200. Doubling the initial condition doubles the peak.
        check(ip.m_cAutoScale2D, true);
        PdVector[] grid = ode.m_blackboard.getVertices();
        double top = grid[grid.length - 1].m_data[1];
        assertTrue(top >= Math.exp(5) && top < 200);
        enter(field(ode.m_pICs, 0), "2");
        grid = ode.m_blackboard.getVertices();
        top = grid[grid.length - 1].m_data[1];
        assertTrue(top >= 2 * Math.exp(5) && top < 400);
    }

    @Test
    public void clickAndDragOnTheGridSetTheInitialCondition()
    {
        // A press at t = 1, y = 2 sets entry 0 (y) and entry 1 (t) to within 0.05, and the text
        // field shows the new y.
        mouse(MouseEvent.MOUSE_PRESSED, 1, 2);
        assertEquals(2, ode.m_ICs.getEntry(0), 0.05);
        assertEquals(1, ode.m_ICs.getEntry(1), 0.05);
        assertEquals(String.valueOf(ode.m_ICs.getEntry(0)), field(ode.m_pICs, 0).getText());
        // On the -5..5 range with step 0.2, the initial row is at index (t + 5) / 0.2, so t = 1
        // gives row 30. That row must hold y exactly.
        double[] row = ode.m_points[(int) Math.round((ode.m_ICs.getEntry(1) + 5) / 0.2)];
        assertEquals(ode.m_ICs.getEntry(0), row[0], 1e-12);

        // A drag sets the initial condition the same way a press does.
        mouse(MouseEvent.MOUSE_DRAGGED, -2, -3);
        assertEquals(-3, ode.m_ICs.getEntry(0), 0.05);
        assertEquals(-2, ode.m_ICs.getEntry(1), 0.05);
    }

    @Test
    public void clickOutsideTheTRangeIsIgnored()
    {
        // With Max t 2, a press at t = 3 is outside the range and the initial condition stays (0,
        // 0). The same holds for t = -3 below Min t -2.
        enter(field(ode.m_tMax), "2");
        mouse(MouseEvent.MOUSE_PRESSED, 3, 1);
        assertArrayEquals(new double[] {0, 0}, ode.m_ICs.getEntries(), 0);
        enter(field(ode.m_tMin), "-2");
        mouse(MouseEvent.MOUSE_PRESSED, -3, 1);
        assertArrayEquals(new double[] {0, 0}, ode.m_ICs.getEntries(), 0);
    }

    /** A mouse event on the 2D display at (t, y), on its default view of -5.5..5.5. */
    private void mouse(int id, double t, double y)
    {
        Component display = (Component) ode.m_disp2D;
        // The pixel x is (t + 5.5) / 11 of the width, and the pixel y counts down from the top as
        // (5.5 - y) / 11 of the height. For example, t = 0 on a display 550 pixels wide gives 5.5
        // / 11 * 550 = 275.
        int x = (int) Math.round((t + 5.5) / 11 * display.getWidth());
        int h = (int) Math.round((5.5 - y) / 11 * display.getHeight());
        display.dispatchEvent(new MouseEvent(display, id, 0, 0, x, h, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void copyPutsTheDisplayImageOnTheClipboard() throws Exception
    {
        // Each copy button puts its own display's image on the clipboard, and the image's size
        // must match that display's size.
        act(ip.m_bToClipboard2D);
        Image image = (Image) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
        assertEquals(((Component) ode.m_disp2D).getWidth(), image.getWidth(null));
        check(ip.m_cShow3D, true);
        act(ip.m_bToClipboard3D);
        image = (Image) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
        assertEquals(((Component) ode.m_disp3D).getHeight(), image.getHeight(null));
    }

    @Test
    public void gridHashMarksFollowTheRange()
    {
        // a range of 2 gives marks every 0.2, a range of 200 every 20
        enter(field(ode.m_clipbounds.m_var[0][0]), "-1");
        enter(field(ode.m_clipbounds.m_var[0][1]), "1");
        enter(field(ode.m_clipbounds.m_var[1][0]), "-100");
        enter(field(ode.m_clipbounds.m_var[1][1]), "100");
        PdVector[] grid = ode.m_blackboard.getVertices();
        // Eleven marks each way give 121 vertices, where vertex i * 11 + j is at the i-th t mark
        // and the j-th y mark. So vertex 1 is the next y mark and vertex 11 is the next t mark.
        assertEquals(11 * 11, grid.length);
        assertEquals(-1, grid[0].m_data[0], 1e-12);
        assertEquals(-100, grid[0].m_data[1], 1e-12);
        assertEquals(20, grid[1].m_data[1] - grid[0].m_data[1], 1e-12);
        assertEquals(0.2, grid[11].m_data[0] - grid[0].m_data[0], 1e-12);

        // A t range of 1 gives marks every 0.1.
        enter(field(ode.m_clipbounds.m_var[0][0]), "-0.5");
        enter(field(ode.m_clipbounds.m_var[0][1]), "0.5");
        grid = ode.m_blackboard.getVertices();
        assertEquals(0.1, grid[11].m_data[0] - grid[0].m_data[0], 1e-12);
    }
}
