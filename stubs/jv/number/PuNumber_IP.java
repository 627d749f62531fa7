/* Stand-in for the jv geometry-viewer library: the panel of a PuDouble or PuInteger, a name and a text field. */
package jv.number;

import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;

import jv.object.PsPanel;
import jv.object.PsUpdateIf;

public class PuNumber_IP extends PsPanel
{
    protected PuNumber  m_number;
    protected Label     m_label = new Label();
    protected TextField m_field = new TextField(8);

    public PuNumber_IP()
    {
        super(new GridLayout(1, 2));
        add(m_label);
        add(m_field);
        // Enter takes the text; refused text is replaced by the kept value.
        m_field.addActionListener(e -> {
            if (!m_number.setText(m_field.getText()))
                update(m_number);
        });
    }

    public void setParent(PsUpdateIf parent)
    {
        super.setParent(parent);
        m_number = (PuNumber) parent;
        m_label.setText(m_number.getName());
        update(m_number);
    }

    /** Shows the number's value and whether it may be edited. */
    public boolean update(Object event)
    {
        m_field.setText(m_number.getText());
        m_field.setEnabled(m_number.m_enabled);
        return true;
    }
}
