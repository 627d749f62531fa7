package TalsaTor;

import jv.number.PuDouble;
import jv.number.PuInteger;
import jv.object.PsObject;

/** <code>PuDomain</code> holds the ranges and discretisations of the
	variables of a domain, optionally with a vector length and slices.
*/
public class PuDomain extends PsObject  {
  
	protected double[] m_defVals = new double[] { -5, 5 };
	// Define default bounds for bounds (min,max,fraction, precision factor)
	protected double[] m_defBnds = new double[] { -20., 20., 0.1, 1. };
	// Define default discretisation of bounds 
	protected int[] m_defDiscr = new int[] { 20 };
	// Type of domain
	protected int m_type;
	protected int numvariables;
	// One Discretisation for all variables
	protected boolean m_bOneDiscr = false;
	// Number of Discretisations (-1 = IS the numvariables)
	protected int m_numDiscr = -1;
	// Has it got a Vector Field?
	protected boolean m_bIsVF = false;
	// Allows Slices through high-dim domains
	protected boolean m_bAllowSlices = false;
	// Variablenames
	protected String[] m_varNames = new String[] {"x","y"};
	// Range of one variable
	protected PuDouble[][] m_var;
	// one double for each slice
	protected double[] m_varValBU;
	protected PuInteger[] m_discr;
  // scaling for vector fields
	protected PuDouble m_veclength;
	protected boolean m_bSclVecs=false;

	/** Is Slice? Array for all variables
	 *
	 */
	protected boolean[] m_bShowSlice;


	/** Constructor for a domain without specified name.
		Initialisation is left to the caller.
	*/
	public PuDomain ()	{
		super();
		if (getClass() == PuDomain.class) {
		}
	}
	/**	Initialisation of the domain parameters.
	*/
	public void init()	{
		super.init();
		// The variable names fix the count, so setVars must be called before init to take effect.
		numvariables = m_varNames.length;
		// Row i holds the pair for variable i: index 0 is the minimum, index 1 the maximum.
		m_var					= new PuDouble[numvariables][2];
		m_varValBU = new double[numvariables];

		// With -1 there is one discretisation per variable; any other count leaves the entries
		// unfilled unless it is 1.
		if (m_numDiscr == -1)
			m_discr = new PuInteger[numvariables];
		else
			m_discr = new PuInteger[m_numDiscr];

		m_bShowSlice = new boolean[numvariables];

		for (int i=0; i<numvariables; i++) {
			m_var[i][0] = new PuDouble(m_varNames[i]+" min" , this);
			m_var[i][0].setDefBounds( m_defBnds[0], m_defBnds[1], m_defBnds[2], m_defBnds[3] );
			// A two-entry array gives every variable the same range; otherwise it must hold a min
			// and max pair per variable, e.g. four entries for two variables.
			if (m_defVals.length==2)
				m_var[i][0].setDefValue(m_defVals[0]);
			else
				m_var[i][0].setDefValue(m_defVals[2*i]);
			m_var[i][0].init();

			m_var[i][1] = new PuDouble(m_varNames[i]+" max", this);
			m_var[i][1].setDefBounds( m_defBnds[0], m_defBnds[1], m_defBnds[2], m_defBnds[3] );
			if (m_defVals.length==2)
				m_var[i][1].setDefValue(m_defVals[1]);
			else
				m_var[i][1].setDefValue(m_defVals[2*i+1]);
			m_var[i][1].init();

			if (m_numDiscr == -1) {
				m_discr[i] = new PuInteger(m_varNames[i]+" discr",this);
				m_discr[i].setDefBounds(2,300,1,5);
				// A single default is shared; otherwise one default per variable is expected,
				// indexed like the variables.
				if (m_defDiscr.length==1)
					m_discr[i].setDefValue(m_defDiscr[0]);
				else
					m_discr[i].setDefValue(m_defDiscr[i]);
				m_discr[i].init();
			}

			m_bShowSlice[i] = false;

		}
		// A single shared discretisation is created once after the loop, named without a variable
		// prefix.
		if (m_numDiscr == 1) {
			m_discr[0] = new PuInteger("discr",this);
			m_discr[0].setDefBounds(2,300,1,5);
			m_discr[0].setDefValue(m_defDiscr[0]);
			m_discr[0].init();
		}

		// The vector length exists only for vector fields, so getVeclength needs m_bIsVF set
		// before init.
		if (m_bIsVF) {
			m_veclength = new PuDouble("Vector Length",this);
			m_veclength.setDefBounds( 0,4., 0.1, 0.5 );
			m_veclength.setDefValue(1.);
			m_veclength.init();
		}
	}

	/**
	 * For defining a different range than -5..5
	 */
	public void setDefVals(double[] min_max) {
		// The array is used as given, not copied, and is read only by init.
		m_defVals = min_max;
	}

	/**
	 * For defining a different range than -20..20
   * @param min_max Minimum, Maximum, Fraction for the bounds
	 */
	public void setDefBnds(double[] min_max) {
		m_defBnds = min_max;
	}

	/**
	 * For defining a different default discretisation than 20
   * @param n default discretisations
	 */
	public void setDefDiscr(int[] n) {
		m_defDiscr = n;
	}

	/**
	 * For defining the boundaries
   * @param vals new Boundaries
	 */
	public void setVals(double[] vals) {
		// The array needs 2*numvariables entries in min, max order per variable.
		for (int i=0; i<numvariables; i++) {
			m_var[i][0].setValue(vals[2*i]);
			m_var[i][1].setValue(vals[2*i+1]);
		}
	}

	/**
	 * For defining the variable names
   * @param vars new variable names
	 */
	public void setVars(String[] vars) {
		m_varNames=vars;
	}

	/**
	 * For allowing slice-rotator
   * @param allow
	 */
	public void setAllowSlices(boolean allow) {
		m_bAllowSlices = allow;
	}

	/**
	 * If all discretisations are the same
   * @param one
	 */
	public void setOneDiscr(boolean one) {
		m_bOneDiscr = one;
	}
  
	/**
	 * set number of discretisations
   * @param num
	 */
	public void setNumDiscr(int num) {
		m_numDiscr = num;
	}

	/**
	 * if it is a vf
   * @param vf
	 */
	public void setIsVF(boolean vf) {
		m_bIsVF = vf;
	}

	// Public members for clients

	public boolean isSclVecs() {
		return m_bSclVecs;
	};

	public double getVeclength() {
		return m_veclength.getValue();
	};

	/**
	 * Get Value of discretisation
   * @param n Variable you want the disc. for
   * @return Discretisation
	 * Careful - no range-checking
	 */
	public int getDiscr(int n) {
		return m_discr[n].getValue();
	}

	/**
	 * Get All discretisations as int[]
   * @return Discretisation
	 */
	public int[] getDiscr() {
		// Sized by the variable count, so this expects one discretisation per variable.
		int[] n = new int[numvariables];
		for (int i=0; i<numvariables; i++)
			n[i] = m_discr[i].getValue();
		return n;
	}
	/**
	 * Minimum of Variable n
   * @param n Variable
   * @return minimum
	 * Careful - no range-checking
	 */
	public double getMin(int n) {
		return m_var[n][0].getValue();
	}

	/**
	 * Maximum of Variable n
   * @param n Variable
   * @return maximum
	 * Careful - no range-checking
	 */
	public double getMax(int n) {
		return m_var[n][1].getValue();
	}

	/**
	 * Is variable n sliced?
   * @param n Variable
   * @return if Variable n is sliced
	 * Careful - no range-checking
	 */
	public boolean isSliced(int n) {
		return m_bShowSlice[n];
	}

	/** Enable / disable user entry.
	* @param enable true for enable, false for disable.
	*/
	public void setEnabled(boolean enable) {
		for (int i=0; i<numvariables; i++) {
			m_var[i][0].setEnabled(enable);
			m_var[i][1].setEnabled(enable);
		}
	}


  /**	Update method, called if user has changed the parameters of the
	 * domain. Keeps each minimum below its maximum.
	 */
	public boolean update(Object event)	{
    if( event == this ) {
			super.update(this);
			return true;
		}
    else if (event == m_discr) {
	    update(this);
			return true;
    }
		for (int i=0; i<numvariables; i++) {
			if (event == m_var[i][0]) {
				// A raised minimum that reaches the maximum is pushed 0.1 below it, e.g. max 5
				// gives min 4.9.
				if (m_var[i][0].getValue() >= m_var[i][1].getValue()) {
					m_var[i][0].setValue(m_var[i][1].getValue()-0.1);
				}	
			} else if (event == m_var[i][1]) {
				// A lowered maximum that reaches the minimum is pushed 0.1 above it.
				if (m_var[i][0].getValue() >= m_var[i][1].getValue()) {
					m_var[i][1].setValue(m_var[i][0].getValue()+0.1);
				}	
			}
    }
		super.update(this);
		return true;
	} 

}
