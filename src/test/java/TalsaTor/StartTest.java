/*
 * Checks the window as it first opens: the display in the centre, the tabbed panel on the east,
 * the default grid and the flat default solution. It then enters a new initial condition and
 * checks the redraw, both in the solution rows and down to blue pixels in the rendered 2D image.
 */
package TalsaTor;

import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import jv.vecmath.PdVector;

public class StartTest extends OdeWindow
{
    @Test
    public void windowShowsTheDefaultSolutionAndRedrawsItFromANewInitialCondition()
    {
        BorderLayout layout = (BorderLayout) app.getLayout();
        assertSame(ode.pDisplay, layout.getLayoutComponent(BorderLayout.CENTER));
        assertSame(ip, layout.getLayoutComponent(BorderLayout.EAST));
        assertEquals(800, frame.getWidth());
        List<String> tabs = all(ip.m_tabpanel, Button.class).stream().map(Button::getLabel).collect(Collectors.toList());
        assertEquals(List.of("ODE", "Graphs", "Window"), tabs.subList(0, 3));

        // the grid over -5..5, the axes named t and y, and y' = -y flat at 0 from y(0) = 0
        PdVector[] grid = ode.m_blackboard.getVertices();
        // The grid has 11 x 11 = 121 vertices over -5..5, and the last vertex is the (5, 5)
        // corner.
        assertEquals(121, grid.length);
        assertEquals(-5, grid[0].m_data[0], 0);
        assertEquals(5, grid[120].m_data[1], 0);
        assertArrayEquals(new String[] {"t", "y", ""}, (String[]) peek(ode.axes, "m_names"));
        assertEquals(-5, ts()[0], 1e-9);
        assertEquals(5, ts()[ts().length - 1], 1e-9);
        for (double[] row : ode.m_points)
            assertEquals(0, row[0], 0);

        enter(field(ode.m_pICs, 0), "1");
        // From y(0) = 1 the solution is exp(-t), and each row must be within a relative error of
        // 1e-4.
        for (double[] row : ode.m_points)
            assertEquals(Math.exp(-row[1]), row[0], 1e-4 * Math.exp(-row[1]));
        PdVector[] curve = ode.m_2dpolys.getVertices();
        assertEquals(ode.m_points.length, curve.length);
        // Vertex 30 is at t = -5 + 30 * 0.2 = 1, so its y is 1/e.
        assertEquals(Math.exp(-1), curve[30].m_data[1], 1e-4);

        // the curve is drawn in blue at (1, 1/e), on a view of -5.5..5.5
        BufferedImage image = (BufferedImage) ode.m_disp2D.getImage();
        // On the -5.5..5.5 view, t = 1 lies at (1 + 5.5) / 11 of the width. y = 1/e lies at (5.5 -
        // 1/e) / 11 of the height, counted down from the top.
        int x = (int) Math.round(6.5 / 11 * image.getWidth());
        int y = (int) Math.round((5.5 - Math.exp(-1)) / 11 * image.getHeight());
        boolean blue = false;
        // Five pixels in one column are probed so that rounding and line width cannot make the
        // check miss the curve.
        for (int dy = -2; dy <= 2; dy++) {
            Color c = new Color(image.getRGB(x, y + dy));
            blue |= c.getBlue() > 150 && c.getRed() < 120;
        }
        assertTrue(blue);
    }
}
