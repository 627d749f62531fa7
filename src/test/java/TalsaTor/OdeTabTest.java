/*
 * Works the ODE tab through the shared window fixture, covering the ODE type, equation text, t
 * range and step, initial conditions and integrator order. Each test checks the solution rows in
 * ode.m_points, whose last column is t. Two tests skip the controls and call the program directly:
 * runge_katta over a fixed interval to measure the convergence rate, and evalfuncs at a chosen
 * state.
 */
package TalsaTor;

import static org.junit.Assert.*;

import java.awt.TextField;

import org.junit.Test;

public class OdeTabTest extends OdeWindow
{
    @Test
    public void odeTypeSetsVariablesEquationsAndInitialConditions()
    {
        // Order index 4 is a two-equation system in x and y with t last. It therefore has three
        // initial conditions, three horizontal choices and two vertical ones.
        choose(ip.m_cOrder, 4);
        assertArrayEquals(new String[] {"x", "y", "t"}, ode.m_indepVars);
        assertEquals(3, ode.m_ICs.getEntries().length);
        assertEquals("-y", field(ip.m_pFunc, 0).getText());
        assertEquals("x", field(ip.m_pFunc, 1).getText());
        assertEquals(3, ip.m_l2D[0].getItemCount());
        assertEquals(2, ip.m_l2D[1].getItemCount());
        assertEquals(3, all(ip.m_pICsLabel, java.awt.Label.class).size());

        // from x = 1, y = 0: a circle
        enter(field(ode.m_pICs, 0), "1");
        // x' = -y, y' = x started from (1, 0) stays on the unit circle, to within 1e-4 on every
        // row.
        for (double[] row : ode.m_points)
            assertEquals(1, row[0] * row[0] + row[1] * row[1], 1e-4);

        // Order index 3 is third order, so each row has four state columns plus t.
        choose(ip.m_cOrder, 3);
        assertArrayEquals(new String[] {"y", "dy", "d2y", "d3y", "t"}, ode.m_indepVars);
        assertEquals(5, ode.m_points[0].length);
    }

    @Test
    public void equationTextResolvesAndBadTextIsRefused()
    {
        // y' = -2y from y(0) = 1 reaches exp(-2 * 5) = exp(-10) at the default upper bound t = 5.
        enter(field(ode.m_pICs, 0), "1");
        TextField equation = field(ip.m_pFunc, 0);
        enter(equation, "-2*y");
        double[] last = ode.m_points[ode.m_points.length - 1];
        assertEquals(Math.exp(-10), last[0], 1e-6);

        // One candidate uses an unknown variable and the other has an unclosed bracket, so both
        // are refused. The field shows the last good text again, and no new solve runs, so the
        // last row is still the same array object.
        for (String bad : new String[] {"-2*q", "-2*(y"}) {
            enter(equation, bad);
            assertEquals("-2*y", equation.getText());
            assertSame(last, ode.m_points[ode.m_points.length - 1]);
        }
    }

    @Test
    public void tRangeAndStepResolveAndAreClampedToTheInitialTime()
    {
        // With Max t 2 and step 0.5 from the default start of -5, the rows run -5, -4.5, and so on
        // up to 2.
        enter(field(ode.m_tMax), "2");
        enter(field(ode.m_tStepSize), "0.5");
        double[] t = ts();
        assertEquals(-5, t[0], 1e-9);
        assertEquals(2, t[t.length - 1], 1e-9);
        assertEquals(0.5, t[1] - t[0], 1e-9);

        // With the initial time at 1, both Min t 1.5 and Max t 0.5 are pulled back to 1.
        enter(field(ode.m_pICs, 1), "1");
        enter(field(ode.m_tMin), "1.5");
        assertEquals(1, ode.m_tMin.getValue(), 0);
        assertEquals("1.0", field(ode.m_tMin).getText());
        enter(field(ode.m_tMax), "0.5");
        assertEquals(1, ode.m_tMax.getValue(), 0);
        // Min t not below Max t: the single zero row
        assertArrayEquals(new double[5], ode.m_points[0], 0);
        assertEquals(1, ode.m_points.length);

        // Text that is not a number is refused, and the field shows the kept 1.0.
        enter(field(ode.m_tMin), "abc");
        assertEquals("1.0", field(ode.m_tMin).getText());

        // an initial time typed past Max t or below Min t moves that bound to it
        enter(field(ode.m_pICs, 1), "3");
        assertEquals(3, ode.m_tMax.getValue(), 0);
        // With Min t 1, the new Max t 3 and step 0.5, t runs 1, 1.5, 2, 2.5, 3.
        assertArrayEquals(new double[] {1, 1.5, 2, 2.5, 3}, ts(), 1e-9);
        enter(field(ode.m_pICs, 1), "-2");
        assertEquals("-2.0", field(ode.m_tMin).getText());
        assertEquals(-2, ts()[0], 1e-9);
        // second order dy = 7 becomes the first order IC time
        choose(ip.m_cOrder, 1);
        enter(field(ode.m_pICs, 1), "7");
        choose(ip.m_cOrder, 0);
        assertEquals(7, ode.m_tMax.getValue(), 0);
    }

    @Test
    public void integratorOrderChoiceSolvesWithThatOrder()
    {
        enter(field(ode.m_pICs, 0), "1");
        // Choice index 0 is order 1, Euler's method. The step forward is 1 + 0.2 * (-1) = 0.8, and
        // the step of -0.2 backward gives 1 - 0.2 * (-1) = 1.2.
        choose(ip.m_cRKOrder, 0);
        assertEquals(1, ode.m_RKorder);
        // one Euler step of 0.2 from y(0) = 1 forward and backward
        int ic = ode.m_points.length / 2;
        assertEquals(0.8, ode.m_points[ic + 1][0], 1e-12);
        assertEquals(1.2, ode.m_points[ic - 1][0], 1e-12);
        // Choice index 3 is fourth order, which matches exp(-0.2) to within 1e-5.
        choose(ip.m_cRKOrder, 3);
        assertEquals(Math.exp(-0.2), ode.m_points[ic + 1][0], 1e-5);
    }

    @Test
    public void eachOrderConvergesAtItsRate()
    {
        // Halving the step should cut an order-p error by a factor of 2^p, for example 16 for
        // order 4. The ratio may be off by 15% either way.
        for (int order = 1; order <= 4; order++) {
            ode.m_RKorder = order;
            double coarse = error(0.1), fine = error(0.05);
            assertEquals("order " + order, Math.pow(2, order), coarse / fine, 0.15 * Math.pow(2, order));
        }
    }

    /** The error at t = 1 of y' = -y, y(0) = 1. */
    private double error(double dt)
    {
        // Starts from y = 1 at t = 0. The last row must land on t = 1 so that its y can be
        // compared with exp(-1).
        double[][] rows = ode.runge_katta(ode.m_func, new double[] {1, 0}, 1, dt);
        double[] last = rows[rows.length - 1];
        assertEquals(1, last[1], 1e-9);
        return Math.abs(last[0] - Math.exp(-1));
    }

    @Test
    public void backwardAndForwardRunsMeetAtTheInitialRowInAscendingT()
    {
        // From y = 2 at t = 0.5 with step 0.2, the backward steps stop at -1.1, the first t at or
        // below Min t -1. The forward steps stop at 0.5 + 4 * 0.2 = 1.3.
        enter(field(ode.m_pICs, 0), "2");
        enter(field(ode.m_pICs, 1), "0.5");
        enter(field(ode.m_tMin), "-1");
        enter(field(ode.m_tMax), "1.3");
        double[] t = ts();
        for (int i = 1; i < t.length; i++)
            assertTrue(t[i] > t[i - 1]);
        assertEquals(-1.1, t[0], 1e-9);
        assertEquals(1.3, t[t.length - 1], 1e-9);
        // The backward run gives (0.5 - (-1.1)) / 0.2 = 8 rows, which come first, so the initial
        // row sits at index 8.
        int ic = 8;
        assertArrayEquals(new double[] {2, 0.5}, ode.m_points[ic], 0);
    }

    @Test
    public void nthOrderEquationShiftsTheState()
    {
        // Order index 2 is third order, so evalfuncs returns the shifted state (dy, d2y, d3y). The
        // last entry is 3 + 2 * 2 - 3 * 1 = 4.
        choose(ip.m_cOrder, 2);
        // d3y = d2y + 2*dy - 3*y at y = 1, dy = 2, d2y = 3
        assertArrayEquals(new double[] {2, 3, 4}, ode.evalfuncs(ode.m_func, 0, new double[] {1, 2, 3}), 1e-12);
        // Order index 5 is a three-equation system. At (1, 2, 3) its entries are -3 + 1 = -2, 1 -
        // 2 = -1 and 3 + 2 = 5.
        choose(ip.m_cOrder, 5);
        // a system evaluates every expression: -z+x, x-y, z+y
        assertArrayEquals(new double[] {-2, -1, 5}, ode.evalfuncs(ode.m_func, 0, new double[] {1, 2, 3}), 1e-12);
    }
}
