/*
 * Stand-in for the jv geometry-viewer library: name, parent, update chain and inspector panels.
 * Leaves out the library's own persistence and panel types.
 */
package jv.object;

public class PsObject implements PsUpdateIf
{
    protected String     m_name;
    protected PsUpdateIf m_parent;
    protected PsPanel    m_inspector;

    public PsObject()
    {
        if (getClass() == PsObject.class)
            init();
    }

    public void init()
    {
    }

    public String getName() { return m_name; }

    public void setName(String name) { m_name = name; }

    public void setParent(PsUpdateIf parent) { m_parent = parent; }

    /** Tells the parent that this object changed. */
    public boolean update(Object event)
    {
        if (m_parent != null)
            return m_parent.update(this);
        return true;
    }

    /**
     * The panel of this object, made once: the class named after this object's class plus the
     * suffix, or after the nearest superclass that has one.
     */
    public PsPanel assureInspector(String type, String suffix)
    {
        if (m_inspector != null)
            return m_inspector;
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            try {
                m_inspector = (PsPanel) Class.forName(c.getName() + suffix).getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                continue;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            m_inspector.setParent(this);
            return m_inspector;
        }
        throw new IllegalStateException("no " + type + " panel for " + getClass().getName());
    }
}
