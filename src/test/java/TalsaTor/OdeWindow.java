package TalsaTor;

import java.awt.Component;
import java.awt.Container;
import java.awt.ItemSelectable;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;

import jv.object.PsMainFrame;
import jv.object.PsObject;

/** Opens the program's window as PaOde.main does, and works its controls as a user would. */
public abstract class OdeWindow
{
    protected PaOde       app;
    protected PsMainFrame frame;
    protected PjOde_IP    ip;
    protected PjOde       ode;

    @Before
    public void open()
    {
        app = new PaOde();
        frame = new PsMainFrame(app, new String[0]);
        frame.pack();
        // Fixed bounds after pack make the display size, and so the pixel positions in the tests,
        // repeatable.
        frame.setBounds(new Rectangle(20, 20, 800, 550));
        app.m_frame = frame;
        app.init();
        app.start();
        frame.setVisible(true);
        ip = (PjOde_IP) app.m_viewer.getPanel(10);
        ode = ip.m_PjOde;
    }

    @After
    public void close()
    {
        // Disposed after every test, so each test starts from a fresh window.
        frame.dispose();
    }

    /** Types the text into the field and presses Enter. */
    static void enter(TextField field, String text)
    {
        field.setText(text);
        act(field);
    }

    /** Fires the component's action, as a press of a button or of Enter does. */
    static void act(Component c)
    {
        // Listeners run at once on this thread, so their effect is complete when the call returns.
        for (ActionListener l : c.getListeners(ActionListener.class))
            l.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, ""));
    }

    /** Tells the listeners that the selection or state of a list, choice or checkbox changed. */
    static void changed(Component c)
    {
        for (ItemListener l : c.getListeners(ItemListener.class))
            l.itemStateChanged(new ItemEvent((ItemSelectable) c, ItemEvent.ITEM_STATE_CHANGED, c, ItemEvent.SELECTED));
    }

    static void check(java.awt.Checkbox box, boolean state)
    {
        // Setting the state in code fires no ItemEvent, so changed() is called by hand. The same
        // holds for Choice.select.
        box.setState(state);
        changed(box);
    }

    static void choose(java.awt.Choice choice, int index)
    {
        choice.select(index);
        changed(choice);
    }

    /** The components of the type within the container, in order. */
    static <T> List<T> all(Container c, Class<T> type)
    {
        List<T> found = new ArrayList<>();
        // Depth first: a matching container comes before its children, and field(c, i) indices
        // follow this order.
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                found.add(type.cast(child));
            if (child instanceof Container)
                found.addAll(all((Container) child, type));
        }
        return found;
    }

    static TextField field(Container c, int i) { return all(c, TextField.class).get(i); }

    /** The text field of a number's panel. */
    static TextField field(PsObject number) { return field(number.assureInspector("Info", "_IP"), 0); }

    /** A field of the stand-in that the program sets and does not read back. */
    static Object peek(Object o, String name)
    {
        // getDeclaredField sees only a class's own fields, so superclasses are searched upward.
        // The nearest declaration wins.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        throw new AssertionError("no field " + name);
    }

    /** The last column of the solution rows: t. */
    double[] ts()
    {
        double[] t = new double[ode.m_points.length];
        for (int i = 0; i < t.length; i++)
            t[i] = ode.m_points[i][ode.m_points[i].length - 1];
        return t;
    }
}
