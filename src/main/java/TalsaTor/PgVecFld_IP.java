package TalsaTor;

import java.awt.Checkbox;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jv.object.PsPanel;
import jv.object.PsUpdateIf;

/**
 * Interactive Panel of PgVecFld.
 * <br>
 */
public class PgVecFld_IP extends PsPanel implements ItemListener
{
    // Members
    protected PgVecFld m_PgVecFld;
    /**
     * Its state is copied into m_isSclVecs of the geometry.
     */
    protected Checkbox m_cSclVecs;

    /**
     * Constructor which creates the interface.
     */
    public PgVecFld_IP()
    {
        // Subclasses call init() themselves, so it runs here only for this exact class.
        if(getClass() == PgVecFld_IP.class)
            init();
    }

    /** Initialisation of interface and links. */
    public void init()
    {
        super.init();
    	m_cSclVecs = new Checkbox("Scale Vecs to One Length");
        m_cSclVecs.addItemListener(this);
        add(m_cSclVecs);
    }

    /**
     * Set the father of this interactive panel and add the inspectors
     * of its discretization and vector length controls.
     * @param parent father of this panel which has to be of type PgVecFld.
     */
    public void setParent(PsUpdateIf parent)
    {
        super.setParent(parent);
        // The parent must be a PgVecFld or this cast throws; the inspectors below need its
        // controls.
        m_PgVecFld = (PgVecFld) parent;
        add(m_PgVecFld.m_discr.assureInspector("Info", "_IP"));
        add(m_PgVecFld.m_veclength.assureInspector("Info","_IP"));
    }


    /**
     * The update method updates all controls.
     * @param event Object which triggered the update.
     */
    public boolean update(Object event)
    {
        return super.update(event);
    }

    /** Control of events. */
    public void itemStateChanged(ItemEvent event)
    {
    	if (event.getSource() == m_cSclVecs) {
    		m_PgVecFld.m_isSclVecs = m_cSclVecs.getState();
    		// The field is recomputed before update so the redraw shows the new scaling; update
    		// with the geometry itself does not recompute.
    		m_PgVecFld.computeVf();
    		m_PgVecFld.update(m_PgVecFld);
    	}
    }
}
