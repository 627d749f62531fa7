/*
 * Stand-in for the jv geometry-viewer library: a plain AWT panel whose children stack from top to
 * bottom. Leaves out the library's look and its panel registry.
 */
package jv.object;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Label;
import java.awt.LayoutManager;

public class PsPanel extends java.awt.Panel implements PsUpdateIf
{
    protected PsUpdateIf m_parent;

    public PsPanel()
    {
        this(new Stack());
    }

    public PsPanel(LayoutManager layout)
    {
        super(layout);
        if (getClass() == PsPanel.class)
            init();
    }

    public void init()
    {
    }

    public void setParent(PsUpdateIf parent) { m_parent = parent; }

    public boolean update(Object event) { return true; }

    /** A separator line of the given thickness. */
    public void addLine(int thickness)
    {
        java.awt.Canvas line = new java.awt.Canvas();
        line.setBackground(Color.gray);
        line.setPreferredSize(new Dimension(1, thickness));
        add(line);
    }

    public void addTitle(String title)
    {
        Label label = new Label(title);
        label.setFont(new Font("Dialog", Font.BOLD, 14));
        add(label);
    }

    /**
     * A child shown or hidden leaves its panel invalid; the window is laid out again afterwards,
     * as the program shows and hides whole groups of controls.
     */
    public void invalidate()
    {
        super.invalidate();
        if (!m_relayout) {
            m_relayout = true;
            EventQueue.invokeLater(() -> {
                m_relayout = false;
                Container top = this;
                while (top.getParent() != null)
                    top = top.getParent();
                top.validate();
            });
        }
    }

    private boolean m_relayout;

    /** Stacks the visible children at their preferred heights and the full width. */
    static class Stack implements LayoutManager
    {
        public void addLayoutComponent(String name, Component comp) {}

        public void removeLayoutComponent(Component comp) {}

        public Dimension preferredLayoutSize(Container parent)
        {
            Insets in = parent.getInsets();
            Dimension d = new Dimension(0, in.top + in.bottom);
            for (Component c : parent.getComponents()) {
                if (!c.isVisible())
                    continue;
                Dimension p = c.getPreferredSize();
                d.width = Math.max(d.width, p.width);
                d.height += p.height;
            }
            d.width += in.left + in.right;
            return d;
        }

        public Dimension minimumLayoutSize(Container parent) { return preferredLayoutSize(parent); }

        public void layoutContainer(Container parent)
        {
            Insets in = parent.getInsets();
            int y = in.top, w = parent.getWidth() - in.left - in.right;
            for (Component c : parent.getComponents()) {
                if (!c.isVisible())
                    continue;
                int h = c.getPreferredSize().height;
                c.setBounds(in.left, y, w, h);
                y += h;
            }
        }
    }
}
