package TalsaTor;

import java.awt.Checkbox;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jv.object.PsPanel;
import jv.object.PsUpdateIf;

/** Info panel of <code>PuDomain</code> showing the bounds, options
and slice choices of the domain.
*/

public class PuDomain_IP extends PsPanel implements ItemListener {

	protected	PuDomain		m_PuDomain;
  // Panel for the Boundaries
	protected PsPanel m_pBounds;
  // A Panel showing the Options
  protected PsPanel m_pOptions;
  // A Panel showing the Choice of the Slices
  protected PsPanel m_pSlice;
	// choice for sclvecs
  protected Checkbox m_cSclVecs;
	// choice for showing sliced
	protected Checkbox[] m_cShowSlice;

	// Constructor for InfoPanel.
	public PuDomain_IP() {
		super();
		if (getClass() == PuDomain_IP.class) {
			init();
		}
	}

	// initialisation of InfoPanel
	public void init()	{
		super.init();
    m_pSlice		= new PsPanel();
		add(m_pSlice);
    m_pBounds		= new PsPanel();
		add(m_pBounds);
    m_pOptions		= new PsPanel();
	  add(m_pOptions);
	}

	// Define the source object for informations.
	// In this case the parent is of class PuDomain
	public void setParent(PsUpdateIf parent)	{
		super.setParent(parent);

		// The parent must be a PuDomain that has already been initialised, since its arrays are
		// read below.
		m_PuDomain = (PuDomain)parent;

    // Options

		if (m_PuDomain.m_bIsVF) {
			m_cSclVecs = new Checkbox("Scale Vecs to one length");
			m_cSclVecs.addItemListener(this);
			m_pOptions.add(m_cSclVecs);
		}

		// Bounds

		m_pBounds.removeAll();
		for (int i=0; i<m_PuDomain.numvariables; i++) {
			m_pBounds.add( m_PuDomain.m_var[i][0].assureInspector("Info","_IP"));
			m_pBounds.add( m_PuDomain.m_var[i][1].assureInspector("Info","_IP"));
			// Discretisation inspectors follow the same layout as the domain: per variable with
			// -1, one shared with 1.
			if (m_PuDomain.m_numDiscr == -1)
				m_pBounds.add(m_PuDomain.m_discr[i].assureInspector("Info","_IP"));
		}
		if (m_PuDomain.m_numDiscr == 1)
			m_pBounds.add(m_PuDomain.m_discr[0].assureInspector("Info","_IP"));

		if (m_PuDomain.m_bIsVF) {
			m_pBounds.add( m_PuDomain.m_veclength.assureInspector("Info","_IP"));
		}

    // Slices

		if (m_PuDomain.m_bAllowSlices) {
			m_pSlice.setLayout(new GridLayout(1,m_PuDomain.numvariables));
      m_cShowSlice = new Checkbox[m_PuDomain.numvariables];
			for (int i=0; i<m_PuDomain.numvariables; i++) {
				m_cShowSlice[i] = new Checkbox("Show "+m_PuDomain.m_varNames[i]+" slice");
				m_cShowSlice[i].addItemListener(this);
				m_pSlice.add(m_cShowSlice[i]);
			}
		}		
  }

  /**	Update method.*/
	public boolean update(Object event)	{

		return super.update(event);

	}

  /**	Update method called if any user action happened on the
	 * check boxes of this panel.
	 */
	public void itemStateChanged(ItemEvent e)	{
		Object source	= e.getSource();

		if( source == m_cSclVecs) {
			m_PuDomain.m_bSclVecs = m_cSclVecs.getState();
			m_PuDomain.update(m_PuDomain);
		}

		// m_cShowSlice is only created when slices are allowed, so it is indexed only under that
		// flag.
		if (m_PuDomain.m_bAllowSlices) {
			for (int i=0; i<m_PuDomain.numvariables; i++) {
				if( source == m_cShowSlice[i]) {
					m_PuDomain.m_bShowSlice[i] = m_cShowSlice[i].getState();
					// While sliced, the minimum acts as the slice position, so the maximum and
					// discretisation are locked.
					m_PuDomain.m_var[i][1].setEnabled(!m_PuDomain.m_bShowSlice[i]);
					if (m_PuDomain.m_numDiscr == -1) 
						m_PuDomain.m_discr[i].setEnabled(!m_PuDomain.m_bShowSlice[i]);

					// swap the minimum with the backed-up slice value
					if (m_PuDomain.m_bShowSlice[i]) {
						double tempval = m_PuDomain.m_varValBU[i];
						m_PuDomain.m_varValBU[i] = m_PuDomain.m_var[i][0].getValue();
						m_PuDomain.m_var[i][0].setValue(tempval);
					} else {
						double tempval = m_PuDomain.m_var[i][0].getValue();
						m_PuDomain.m_var[i][0].setValue(m_PuDomain.m_varValBU[i]);
						m_PuDomain.m_varValBU[i] = tempval;
					}
					m_PuDomain.update(m_PuDomain);
				}
			}
		}		
	}
}
