/*
 * Stand-in for the jv geometry-viewer library: the shared part of PuDouble and PuInteger, a named
 * number with default bounds and value, edited in a PuNumber_IP panel.
 */
package jv.number;

import jv.object.PsObject;
import jv.object.PsUpdateIf;

public abstract class PuNumber extends PsObject
{
    protected double  m_min, m_max, m_defValue, m_value;
    protected boolean m_enabled = true;
    protected boolean m_isInteger;

    protected PuNumber(String name, PsUpdateIf parent)
    {
        setName(name);
        setParent(parent);
    }

    /** Bounds of the value; the steps of a line and a page are not used here. */
    public void setDefBounds(double min, double max, double line, double page)
    {
        m_min = min;
        m_max = max;
    }

    public void setDefValue(double value) { m_defValue = value; }

    public void init()
    {
        super.init();
        set(m_defValue);
    }

    /** Sets the value and shows it in the panel, without telling anyone. */
    protected void set(double value)
    {
        m_value = m_isInteger ? Math.rint(value) : value;
        if (m_inspector != null)
            m_inspector.update(this);
    }

    public void setEnabled(boolean enable)
    {
        m_enabled = enable;
        if (m_inspector != null)
            m_inspector.update(this);
    }

    String getText() { return m_isInteger ? String.valueOf((long) m_value) : String.valueOf(m_value); }

    /**
     * Takes text typed into the panel: a number is kept within the bounds, set and reported with
     * update(this); anything else is refused and false returned.
     */
    boolean setText(String text)
    {
        double value;
        try {
            value = Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        if (Double.isNaN(value))
            return false;
        set(Math.max(m_min, Math.min(m_max, value)));
        update(this);
        return true;
    }
}
