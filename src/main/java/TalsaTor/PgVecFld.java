/*
 * Samples a square grid of points over a rectangular domain and sets one arrow at each point from
 * one or two evaluated functions, forming a direction field. drawVF stores the domain, functions,
 * variable choice and initial conditions, then computes and attaches the field; computeVf reads
 * those stored values, so drawVF must run before the controls trigger a recompute. Later changes
 * to the grid size or vector length controls recompute vertices and vectors in place.
 */
package TalsaTor;

import java.awt.Color;

import jv.function.PuFunction;
import jv.geom.PgPointSet;
import jv.geom.PgVectorField;
import jv.number.PuDouble;
import jv.number.PuInteger;
import jv.vecmath.PdVector;

/**
 *  PgVecFld is a geometry class which is composed of a vector field and
 *  a point set which provides the locations for the vectors.
 *  <br>
 */
 
public class PgVecFld extends PgPointSet
{
    protected PuFunction m_func2;
    protected PuInteger  m_discr;
    protected PuDouble m_veclength;
    protected PgVectorField m_vf;
    protected double[] m_domain;
    protected boolean m_isSclVecs = false;
    protected int indep;
    protected int dep;
    protected PdVector ICs;
    
    /** Constructor for PgVecFld with initialisation. */
    public PgVecFld()
    {
        super(2);
        // Only the exact class calls init here, so a subclass can run its own initialisation.
        if(getClass() == PgVecFld.class)
            init();
    }

    /** Initialisation. */
    public void init()
    {
        super.init();
        setName("Vector Field");
        m_vf = new PgVectorField(2, 0);
        m_discr = new PuInteger("Discr",this);
        m_discr.setDefBounds(2,300,1,5);
        m_discr.setDefValue(10);
        m_discr.init();
    	m_veclength = new PuDouble("Vector Length",this);
        m_veclength.setDefBounds(0,4,.1,.5);
        m_veclength.setDefValue(1);
        m_veclength.init();
        
        showVertices(false);
        
    	m_vf.assureVectorColors();
        m_vf.showIndividualMaterial(true);
        m_vf.showVectorArrows(true);
        m_vf.setGlobalVectorColor(Color.black);
    }

    /** Does nothing; the field is computed in drawVF. */
    public void start()
    {
    }

    public void  drawVF(double[] domain,PuFunction funcs,int indep,int dep,PdVector ICs){
        this.indep=indep;
        this.dep=dep;
        this.ICs=ICs;
        // The domain is read as {xmin, ymin, xmax, ymax}.
        m_domain=domain;
        m_func2 = funcs;
        computeVf();
        m_vf.setGeometry(this);
        addVectorField(m_vf);
    }	

    /** Update geometry according to control parameters of interface. */
    public boolean update(Object event)
    {
        // A self-update skips recomputation and only forwards to the superclass.
        if(event == this)
            return super.update(this);
        if(event == m_veclength)
            computeVf();
        if(event == m_discr)
            computeVf();
        super.update(this);
        return true;
    }
    
    public void showVF(boolean b){
    	showVectorFields(b);
    }	
    
    public void computeVf(){
    	   	
    	int i,j,k,dim=2;
    	double a,b;
    	double[] step = new double[dim];
    	
    	int numVectors = m_discr.getValue();
        	// Example: domain {0,0,2,2} with Discr 5 gives step 0.5, so points fall at 0, 0.5, 1,
        	// 1.5, 2 on each axis.
        	step[0] = (m_domain[2]-m_domain[0])*1.0 / (numVectors-1.0);
        	step[1] = (m_domain[3]-m_domain[1])*1.0 / (numVectors-1.0);

    	// Vertex and vector k both sit at grid cell (i, j), with k = i*numVectors + j.
    	setNumVertices(numVectors*numVectors);
    	m_vf.setNumVectors(numVectors*numVectors);
    	k = 0;
    	for (i=0; i<numVectors; i++){
    		for (j=0; j< numVectors; j++){
    			double x = m_domain[0]+(step[0]*i);
    			double y = m_domain[1]+(step[1]*j);
    			if(2== m_func2.getNumFunctions()){
    				// When dep is 0, the arguments are passed as (y, x, ICs entry 2) and function
    				// 0 gives the vertical component b.
    				if(dep==0){
    					double[] myP={y,x,ICs.getEntry(2)};
    					b=m_func2.eval(0,myP);
    					a=m_func2.eval(1,myP);
    					
    				} else {
    					double[] myP={x,y,ICs.getEntry(2)};
    					a=m_func2.eval(0,myP);
    					b=m_func2.eval(1,myP);
    				}		
    			} else { //one function
    				// With one function the horizontal component is fixed at 1, so each arrow has
    				// slope f(y, x).
    				a=1;
    				double[] myP={y,x};
    				b = m_func2.eval(0,myP);
    			}
    	    	double scalefactor = 1;
    	    	if(m_isSclVecs){
    	    		double normfactor = Math.sqrt(a*a + b*b);
    	    		// Example: norm 3 with length 1 gives 1/3.1, so the arrow is about 0.97 long;
    	    		// the added 0.1 keeps zero vectors from dividing by zero.
    	    		scalefactor = m_veclength.getValue() / (normfactor+.1);
    	    	}
    	    	else {
    	    		scalefactor = m_veclength.getValue() / 10.0;
    	    	}
    			setVertex(k, x,y);
    			m_vf.setVector(k, a*scalefactor,b*scalefactor);
    			k++;
    		}
    	} //end of the for loops that compute the vector field

		
    }
}
