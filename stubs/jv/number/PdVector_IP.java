/* Stand-in for the jv geometry-viewer library: one text field per entry of a PdVector. */
package jv.number;

import java.awt.GridLayout;
import java.awt.TextField;

import jv.object.PsPanel;
import jv.vecmath.PdVector;

public class PdVector_IP extends PsPanel
{
    protected PdVector    m_vector;
    protected TextField[] m_fields = new TextField[0];

    /** Shows the vector, one field per entry; Enter in a field writes the entry and tells the parent. */
    public void setVector(PdVector vector)
    {
        m_vector = vector;
        removeAll();
        int n = vector.getEntries().length;
        setLayout(new GridLayout(1, n));
        m_fields = new TextField[n];
        for (int i = 0; i < n; i++) {
            final int entry = i;
            m_fields[i] = new TextField(String.valueOf(vector.getEntry(i)), 4);
            m_fields[i].addActionListener(e -> {
                try {
                    m_vector.setEntry(entry, Double.parseDouble(m_fields[entry].getText().trim()));
                } catch (NumberFormatException ex) {
                    update(m_vector);
                    return;
                }
                if (m_parent != null)
                    m_parent.update(this);
            });
            add(m_fields[i]);
        }
        validate();
    }

    /** Shows the vector's entries again. */
    public boolean update(Object event)
    {
        for (int i = 0; i < m_fields.length; i++)
            m_fields[i].setText(String.valueOf(m_vector.getEntry(i)));
        return true;
    }
}
