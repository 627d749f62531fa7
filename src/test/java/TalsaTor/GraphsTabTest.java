/*
 * Drives the Graphs tab through the shared window fixture and checks what the 2D curves, the 3D
 * curve and the slope field hold after each control change. Each step sets an AWT control and then
 * calls changed, check or choose so that the item listeners fire, because a bare select or
 * setState on an AWT component notifies no listener. Colours, axis names and display flags that
 * have no getter are read by reflection through peek.
 */
package TalsaTor;

import static org.junit.Assert.*;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Label;
import java.util.List;

import org.junit.Test;

import jv.vecmath.PdVector;
import jv.viewer.PvDisplay;

public class GraphsTabTest extends OdeWindow
{
    @Test
    public void verticalSelectionGivesOneCurveEachInLegendColours()
    {
        // Order index 1 has the variables y and dy. With y already among the vertical choices,
        // selecting dy (index 1) makes two curves, coloured blue and then red like the legend.
        choose(ip.m_cOrder, 1);
        ip.m_l2D[1].select(1);
        changed(ip.m_l2D[1]);
        assertEquals(2, ode.m_2dpolys.getNumPolygons());
        assertArrayEquals(new Color[] {Color.blue, Color.red}, (Color[]) peek(ode.m_2dpolys, "m_polygonColors"));
        List<Label> legend = all(ip.m_p2DLegend, Label.class);
        // The third legend label names the second curve and takes its red colour.
        assertEquals("dy", legend.get(2).getText());
        assertEquals(Color.red, legend.get(2).getForeground());
        assertArrayEquals(new String[] {"t", "y,dy", ""}, (String[]) peek(ode.axes, "m_names"));
        // the second curve is dy against t
        PdVector v = ode.m_2dpolys.getVertices()[ode.m_points.length + 3];
        assertEquals(ode.m_points[3][2], v.m_data[0], 0);
        assertEquals(ode.m_points[3][1], v.m_data[1], 0);

        // With both entries deselected nothing is vertical, so the curves are hidden and the axis
        // names are switched off.
        ip.m_l2D[1].deselect(0);
        ip.m_l2D[1].deselect(1);
        changed(ip.m_l2D[1]);
        assertFalse(ode.m_2dpolys.isVisible());
        assertEquals(false, peek(ode.axes, "m_showNames"));
        // the 2D graph hidden and shown again with nothing vertical: still no curve
        check(ip.m_cShow2D, false);
        check(ip.m_cShow2D, true);
        assertFalse(ode.m_2dpolys.isVisible());
    }

    @Test
    public void multipleSolutionsKeepEarlierCurvesUntilTurnedOff()
    {
        // n is the number of rows in one solve. With Show multiple on, two more solves give three
        // polygons of n vertices each, and the third polygon starts at vertex 2n.
        int n = ode.m_points.length;
        check(ip.m_cShowMultiple, true);
        enter(field(ode.m_pICs, 0), "1");
        enter(field(ode.m_pICs, 0), "2");
        assertEquals(3, ode.m_2dpolys.getNumPolygons());
        assertEquals(3 * n, ode.m_2dpolys.getNumVertices());
        assertEquals(2 * n, ode.m_2dpolys.getPolygon(2).m_data[0]);

        // Turning multiple off keeps only the latest solve, from y = 2. Its middle vertex n/2 is
        // the initial row at t = 0, so its y is 2.
        check(ip.m_cShowMultiple, false);
        assertEquals(1, ode.m_2dpolys.getNumPolygons());
        assertEquals(n, ode.m_2dpolys.getNumVertices());
        assertEquals(2, ode.m_2dpolys.getVertices()[n / 2].m_data[1], 0);
    }

    @Test
    public void threeDGraphShowsTheListedVariablesWithItsAxes()
    {
        choose(ip.m_cOrder, 1);
        check(ip.m_cShow3D, true);
        assertTrue(ip.m_p3DW.isVisible());
        // Showing 3D puts a second display next to the 2D one in pDisplay.
        assertEquals(2, ode.pDisplay.getComponentCount());
        PdVector[] curve = ode.m_3dgraphs.getVertices();
        assertEquals(ode.m_points.length, curve.length);
        // x, y and z lists: t, y and dy
        assertArrayEquals(new double[] {ode.m_points[4][2], ode.m_points[4][0], ode.m_points[4][1]}, curve[4].m_data, 0);
        // There is one edge colour per edge, so the array is one shorter than the vertex array.
        assertEquals(curve.length - 1, ((Color[]) peek(ode.m_3dgraphs, "m_edgeColors")).length);

        // Turning the 3D axes on also shows the bounding box. Turning them off clears both flags.
        check(ip.m_cShow3Daxes, true);
        PvDisplay disp3D = (PvDisplay) ode.m_disp3D;
        assertArrayEquals(new String[] {"t", "y", "dy"}, (String[]) peek(disp3D.getAxes(), "m_names"));
        assertEquals(true, peek(disp3D, "m_showBndBox"));
        check(ip.m_cShow3Daxes, false);
        assertEquals(false, peek(disp3D, "m_showAxes"));
        assertEquals(false, peek(disp3D, "m_showBndBox"));

        // Hiding the 2D graph leaves the 3D display as the only component in pDisplay.
        check(ip.m_cShow2D, false);
        assertEquals(1, ode.pDisplay.getComponentCount());
        assertSame(disp3D, ode.pDisplay.getComponent(0));
    }

    @Test
    public void vectorFieldShowsTheSlopeFieldAndFollowsItsControls()
    {
        check(ip.m_cShowVF, true);
        // The default field is a 10 by 10 grid of 100 points. The last point, at index 99, lies on
        // the plot's right edge at t = 5.
        assertEquals(100, ode.m_vecfld.getNumVertices());
        // (1, -y) a tenth long at each grid point over the plot bounds
        PdVector[] vectors = vectors();
        PdVector[] at = ode.m_vecfld.getVertices();
        assertEquals(5, at[99].m_data[0], 1e-12);
        for (int k = 0; k < 100; k++)
            assertArrayEquals(new double[] {0.1, -0.1 * at[k].m_data[1]}, new double[] {vectors[k].m_data[0], vectors[k].m_data[1]}, 1e-12);

        // A discretisation of 5 gives 5 x 5 = 25 points. A vector length of 2 doubles the t
        // component from 0.1 to 0.2.
        enter(field(ode.m_vecfld.m_discr), "5");
        assertEquals(25, ode.m_vecfld.getNumVertices());
        enter(field(ode.m_vecfld.m_veclength), "2");
        assertEquals(0.2, vectors()[0].m_data[0], 1e-12);

        // Once the first checkbox in the vector panel is checked, every arrow's length must fall
        // strictly between 1.8 and 2, whatever y is.
        check(all(ip.m_vecIP, Checkbox.class).get(0), true);
        for (PdVector v : vectors()) {
            double length = Math.hypot(v.m_data[0], v.m_data[1]);
            assertTrue(length > 1.8 && length < 2);
        }
    }

    /**
     * Reads the arrows, one per grid vertex, by reflection from the field's m_vectors.
     */
    private PdVector[] vectors() { return (PdVector[]) peek(ode.m_vecfld.m_vf, "m_vectors"); }

    @Test
    public void systemFieldSwapsItsComponentsWithTheAxes()
    {
        // Order index 4 is the system x' = -y, y' = x. Here x is set as the horizontal variable
        // and y alone as the vertical one.
        choose(ip.m_cOrder, 4);
        ip.m_l2D[0].select(0);
        ip.m_l2D[1].select(1);
        ip.m_l2D[1].deselect(0);
        changed(ip.m_l2D[1]);
        check(ip.m_cShowVF, true);
        // x across, y up: (dx, dy) = (-y, x)
        PdVector v = vectors()[13], p = ode.m_vecfld.getVertices()[13];
        assertEquals(-0.1 * p.m_data[1], v.m_data[0], 1e-12);
        assertEquals(0.1 * p.m_data[0], v.m_data[1], 1e-12);

        // Swapping the axes must also swap the arrow components. Otherwise the arrows would point
        // along the wrong axes.
        ip.m_l2D[0].select(1);
        ip.m_l2D[1].select(0);
        ip.m_l2D[1].deselect(1);
        changed(ip.m_l2D[1]);
        check(ip.m_cShowVF, true);
        // y across, x up: (dy, dx) = (x, -y) = (up, -across)
        v = vectors()[13];
        p = ode.m_vecfld.getVertices()[13];
        assertEquals(0.1 * p.m_data[1], v.m_data[0], 1e-12);
        assertEquals(-0.1 * p.m_data[0], v.m_data[1], 1e-12);
    }

    @Test
    public void vectorFieldIsDisabledForOtherAxesAndTypes()
    {
        // Setting the horizontal choice to index 0 disables and unchecks the field box and hides
        // the field. Index 1 makes it usable again.
        check(ip.m_cShowVF, true);
        ip.m_l2D[0].select(0);
        changed(ip.m_l2D[0]);
        assertFalse(ip.m_cShowVF.isEnabled());
        assertFalse(ip.m_cShowVF.getState());
        assertFalse(ode.m_vecfld.isVisible());

        ip.m_l2D[0].select(1);
        changed(ip.m_l2D[0]);
        check(ip.m_cShowVF, true);
        // Switching to order index 4 turns the field off, and the box stays disabled after moving
        // on to order index 1 as well.
        choose(ip.m_cOrder, 4);
        assertFalse(ode.m_dovf);
        assertFalse(ip.m_cShowVF.isEnabled());
        choose(ip.m_cOrder, 1);
        assertFalse(ip.m_cShowVF.isEnabled());
    }
}
