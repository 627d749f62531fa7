/* Stand-in for the jv geometry-viewer library: the panel of a PuFunction, one "name = expression" row per function. */
package jv.function;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import jv.object.PsPanel;
import jv.object.PsUpdateIf;

public class PuFunction_IP extends PsPanel
{
    protected PuFunction  m_function;
    protected TextField[] m_fields;

    public void setParent(PsUpdateIf parent)
    {
        super.setParent(parent);
        m_function = (PuFunction) parent;
        int n = m_function.getNumFunctions();
        m_fields = new TextField[n];
        for (int i = 0; i < n; i++) {
            final int f = i;
            Panel row = new Panel(new BorderLayout());
            row.add(new Label(m_function.m_names[i] + " ="), BorderLayout.WEST);
            m_fields[i] = new TextField(m_function.m_expressions[i], 20);
            // Enter sets the expression and reports it; refused text shows the kept one again.
            m_fields[i].addActionListener(e -> {
                if (m_function.setExpression(f, m_fields[f].getText()))
                    m_function.update(m_function);
                else
                    m_fields[f].setText(m_function.m_expressions[f]);
            });
            row.add(m_fields[i], BorderLayout.CENTER);
            add(row);
        }
    }
}
