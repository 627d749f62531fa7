/* Stand-in for the jv geometry-viewer library: tabs as a row of buttons over a card panel. */
package jv.objectGui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Panel;

public class PsTabPanel extends Panel
{
    protected Panel      m_buttons;
    protected Panel      m_cards;
    protected CardLayout m_layout;

    public void init()
    {
        setLayout(new BorderLayout());
        m_buttons = new Panel(new FlowLayout(FlowLayout.LEFT));
        m_layout = new CardLayout();
        m_cards = new Panel(m_layout);
        add(m_buttons, BorderLayout.NORTH);
        add(m_cards, BorderLayout.CENTER);
    }

    /** Adds a tab: a button that shows the panel, the only one shown at a time. */
    public void addPanel(String name, Component panel)
    {
        Button button = new Button(name);
        button.addActionListener(e -> m_layout.show(m_cards, name));
        m_buttons.add(button);
        m_cards.add(panel, name);
    }
}
