/* Stand-in for the jv geometry-viewer library: a named double with bounds, edited in its panel. */
package jv.number;

import jv.object.PsUpdateIf;

public class PuDouble extends PuNumber
{
    public PuDouble(String name, PsUpdateIf parent)
    {
        super(name, parent);
        if (getClass() == PuDouble.class)
            init();
    }

    public double getValue() { return m_value; }

    public void setValue(double value) { set(value); }
}
