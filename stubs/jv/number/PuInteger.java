/* Stand-in for the jv geometry-viewer library: a named integer with bounds, edited in its panel. */
package jv.number;

import jv.object.PsUpdateIf;

public class PuInteger extends PuNumber
{
    public PuInteger(String name, PsUpdateIf parent)
    {
        super(name, parent);
        m_isInteger = true;
        if (getClass() == PuInteger.class)
            init();
    }

    public int getValue() { return (int) m_value; }
}
