package TalsaTor;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Panel;

import jv.function.PuFunction;
import jv.geom.PgElementSet;
import jv.geom.PgPolygon;
import jv.geom.PgPolygonSet;
import jv.number.PdVector_IP;
import jv.number.PuDouble;
import jv.number.PuInteger;
import jv.project.PjProject;
import jv.project.PvCameraIf;
import jv.project.PvDisplayIf;
import jv.project.PvPickEvent;
import jv.thirdParty.ruler.PgAxes;
import jv.vecmath.PdVector;
import jv.vecmath.PiVector;
import jv.viewer.PvDisplay;

/**
 * The ODE Grapher Project. This is a basic 2D/3D grapher for ODE IVP's.
 */

public class PjOde extends PjProject
{
    
    protected Panel pDisplay;

    protected int m_order     = 1;
    protected int m_numeqns   = 1;
    protected String[] m_indepVars = {"y", "t"};
    protected String[] m_depVars   = {"dy"};
    protected String[] m_eqns      = {"-y"};

    protected PuDouble  m_tIC;

    protected PuInteger m_tSteps;

    protected PuDouble  m_tStepSize;

    protected PuDouble  m_tMin;

    protected PuDouble  m_tMax;

    protected PdVector   m_ICs;

    protected PdVector_IP   m_pICs;

    protected PuFunction   m_func;
  
    protected PvDisplayIf m_disp2D;

    protected PvDisplayIf m_disp3D;

    protected PgPolygon[] m_2dgraphs;

    protected PgPolygonSet m_2dpolys;

    protected PgPolygon m_3dgraphs;

    protected PgVecFld       m_vecfld;
    // Setup 2D and 3D graph composition.

    protected int m_2dx = 1;

    protected int[] m_2dy = {0};

    protected boolean m_do2d = false;

    protected int m_3dx = 1;

    protected int m_3dy = 0;
  
    protected int m_3dz = 0;

    protected boolean m_do3d = false;

    protected boolean m_autoScale2D = false;

    protected boolean m_dovf = false;

    protected boolean m_bMultiple = false;

    protected PuDomain m_clipbounds;

    protected PgElementSet m_blackboard;

    protected PgAxes axes;

    // The order of the RK algorithm. 1 means Euler, 2 means Midpoint, 3 means third
    // order, and 4 means Fourth Order (this is the default)

    protected int m_RKorder   = 4; 

    protected double[][] m_points; 

    protected Color[] m_colorlist = {Color.blue, Color.red, Color.green,
            Color.orange, Color.yellow, Color.cyan, Color.magenta, Color.pink};  

  /**
   * Default Constructor
   */
    public PjOde()
    {
        super("ODE Grapher");
        // init() runs here only for this exact class, so a subclass can call it itself after its
        // own construction.
        if (getClass()==PjOde.class) init();
    }

    /** 
     * Initialize Project after construction. (this is very important, don't
     * forget it). 
     */
    public void init()
    {        
        super.init();

        // An empty point array lets drawXYgrid fall back to the default -5..5 range before the
        // first solve.
        m_points = new double[0][0];
        
        // Define initial condition times.
        m_tMin    = new PuDouble("Min t", this);
        m_tMin.setDefBounds(-30, 30, .5, 1);
        m_tMin.setDefValue(-5);        
        m_tMin.init();

        m_tMax    = new PuDouble("Max t", this);
        m_tMax.setDefBounds(-30, 30, .5, 1);
        m_tMax.setDefValue(5);        
        m_tMax.init();

        m_tStepSize = new PuDouble("step size", this);
        m_tStepSize.setDefBounds(.01, 10, .01, .1);
        m_tStepSize.setDefValue(.2);
        m_tStepSize.init();

        m_ICs = new PdVector(m_order);
        m_pICs = new PdVector_IP();
        m_pICs.setParent(this);
        m_pICs.setVector(m_ICs);        

        setupFunc(m_order,m_numeqns);

        m_2dpolys = new PgPolygonSet();

        m_3dgraphs = new PgPolygon();

        m_vecfld = new PgVecFld();

        // Setup Display Panel
        pDisplay = new Panel();

        // Initialize Blackboard
        m_blackboard = new PgElementSet(2);
        m_blackboard.setName("X-Y Plane");
        m_blackboard.showElements(false);
        m_blackboard.setGlobalEdgeColor(new Color(161,161,161));
        m_blackboard.setGlobalElementColor(Color.white);

        m_clipbounds = new PuDomain();
        m_clipbounds.setVars(new String[] {"Horiz", "Vert"});
        m_clipbounds.setDefBnds(new double[] {-1000, 1000, 1, 5});
        m_clipbounds.setDefVals(new double[] {-5,5});        
        m_clipbounds.setNumDiscr(0);
        m_clipbounds.init();
        m_clipbounds.setParent(this);
    }

    /** 
     * This method sets up the display panel. It accepts boolean parameters
     * to display either the 2D Display or the 3D display or both.
     */
    public void setDP(boolean show2D, boolean show3D)
    {
        // Displays are removed and re-added so toggling either view rebuilds the layout from
        // scratch.
        pDisplay.removeAll();
        
        // select gridlayout according to number of displays shown. 
        if (show2D&&show3D)
            {pDisplay.setLayout(new GridLayout(2,1));
            }
        else if (show2D||show3D)
            {pDisplay.setLayout(new GridLayout(1,1));
            }

        // Display the desired graphing apps.
        if (show2D)
            {pDisplay.add((Component)get2DDisplay());
            }

        if (show3D)
            {pDisplay.add((Component)get3DDisplay());
            }

        pDisplay.validate();
    }

/**
 *  \reimp
 */
  public void start()
  { super.start();
    m_do2d = true;

    // The grid must exist before doRK, since make2Dgraphs and the vector field both draw into the
    // 2D display.
    drawXYgrid();
    
    doRK();
   
    // The vector field geometry is added once here; later updates only redraw it.
    m_disp2D.addGeometry(m_vecfld);
  }

  /**
   * \reimp
   */
    public boolean update(Object event)
    {
        if (event == this)
        {
            doRK();
            return super.update(this);
        }
        else if (event == m_tMin)
        {
            // Min t may not rise above the IC time stored in the last IC entry, since the backward
            // run starts there.
            if (m_tMin.getValue() > m_ICs.getLastEntry())
                {m_tMin.setValue(m_ICs.getLastEntry());
                }
            doRK();
            return true;
        }
        else if (event == m_tMax)
        {
            // Max t may not fall below the IC time, for the same reason as Min t.
            if (m_tMax.getValue() < m_ICs.getLastEntry())
                {m_tMax.setValue(m_ICs.getLastEntry());
                }
            doRK();
            return true;
        }
        else if (event == m_tStepSize)
        {
            doRK();
            return true;
        }
        else if (event == m_func)
        {
            doRK();
            return true;
        }
        else if (event == m_pICs)
        {
            doRK();
            return true;
        }
        else if( event == m_clipbounds)
        {
            // Changing the clip bounds only redraws the grid and vector field, not the solution.
            drawXYgrid();
            m_disp2D.update(m_disp2D);
            return true;
        }
        return super.update(event);
    }

/**
 * Makes the 2D points and lines for the Grapher
 */
  public void make2Dgraphs()
    {
        boolean newgeometry = false;
        int x = m_2dx;
        int[] y  = m_2dy;
        int cntr = 0;
        int numpolys = 0;
       
        //setup properties
        if (m_2dpolys.getNumVertices() == 0)
            { newgeometry = true;
        
                m_2dpolys.setGlobalPolygonColor(Color.black);
                m_2dpolys.setGlobalPolygonSize(2);
                m_2dpolys.showPolygonColors(true);
                m_2dpolys.assurePolygonColors();
                
                // Turn off Vertices
                m_2dpolys.showVertices(false);
            }
        
        if (!m_bMultiple)
            {
                // In single mode the point set is resized to one polyline per selected vertical
                // variable, each with one vertex per solution row, replacing earlier curves.
                m_2dpolys.setNumVertices(y.length*m_points.length);
                m_2dpolys.setNumPolygons(y.length);
            }
        else
            {
                // Append the new polygons after the existing ones
                cntr = m_2dpolys.getNumVertices();
        
                numpolys = m_2dpolys.getNumPolygons();
               
                m_2dpolys.setNumVertices(cntr+
                                                       y.length*m_points.length);
                
                m_2dpolys.setNumPolygons(numpolys + y.length);
            }
        
        PdVector[] vertices = m_2dpolys.getVertices();  
        
        for (int i=0;i< y.length;i++)
            {
                //set color 
                int polnum = 0;
                if (m_bMultiple)
                    {  polnum= numpolys+i;
                    }
                else
                    {polnum =i;
                    }
                
                // The color index is i, not polnum, so each batch restarts at blue; more than
                // eight vertical variables would run past the color list.
                m_2dpolys.setPolygonColor(polnum, m_colorlist[i]);
                
                // Get Polygon
                PiVector polygon = m_2dpolys.getPolygon(polnum);
                polygon.setSize(m_points.length);
                
                for (int j=0; j< m_points.length; j++)
                    {
                        vertices[cntr].m_data[0] = m_points[j][x];
                        vertices[cntr].m_data[1] = m_points[j][y[i]];
                        vertices[cntr].m_data[2] = 0;
                        // Polygon entries are global vertex indices, which is why cntr keeps
                        // counting across curves and batches.
                        polygon.m_data[j] = cntr;
                        
                        cntr++;
                
                    }         
            }
        
        if(newgeometry)
            {
                m_disp2D.addGeometry(m_2dpolys);
            }
        m_2dpolys.setVisible(true);
        m_2dpolys.update(m_2dpolys);
        if (m_autoScale2D)
            {
                drawXYgrid();
            }
        m_disp2D.update(m_disp2D);
        
        return;
    }

  /**
   * Make 3D Graph from generated points
   */ 
  public void make3Dgraph()
  { int x = m_3dx;
    int y = m_3dy;
    int z = m_3dz;
    
    m_3dgraphs.setNumVertices(m_points.length);
    m_3dgraphs.assureEdgeColors();
    m_3dgraphs.setGlobalEdgeSize(1);
    m_3dgraphs.setGlobalEdgeColor(Color.black);
    m_3dgraphs.showVertices(false);
    
    PdVector[] mverts = new PdVector[m_points.length];
    for (int i=0; i< m_points.length; i++)
    {
        // The 3D curve takes three chosen state columns as x, y and z, one vertex per solution
        // row.
        mverts[i] = new PdVector(m_points[i][x], m_points[i][y], m_points[i][z]);
    }
    m_3dgraphs.setVertices(mverts);
    m_3dgraphs.makeEdgeColorsFromZ();
    m_3dgraphs.setVisible(true);

    m_3dgraphs.update(m_3dgraphs);
    // The 3D view is refitted on every redraw, unlike the 2D view, which uses the grid bounds.
    m_disp3D.fit();
    m_disp3D.update(m_disp3D);

    return;
  }

  public void setupFunc(int order, int numeqns)
     {
        
         if (numeqns > 1)
                {
                    // Setup SysODE
                    switch (numeqns)
                        {
                        // An unsupported count keeps the previous variables and equations, while
                        // the IC vector is still resized below.
                        default:
                            break;
                            
                        case 2:
                            m_depVars = new String[] {"dx", "dy"};
                            m_indepVars = new String[] {"x", "y", "t"};
                            m_eqns      = new String[] {"-y", "x"};
                            break;
                            
                        case 3:
                            m_depVars = new String[] {"dx", "dy", "dz"};
                            m_indepVars = new String[] {"x", "y", "z", "t"};
                            m_eqns      = new String[] {"-z+x", "x-y", "z+y"};
                            break;
                        }
                    
                    // For systems the IC vector is [x1, ..., xn, t], one entry per equation plus
                    // the time.
                    m_ICs.setSize(numeqns+1);
                    
              
                }
            else
                {
                    // setup nth order ode
                    switch (order)
                        {
                        default:
                            break;
                            
                        case 1:
                            m_depVars = new String[] {"dy"};
                            m_indepVars = new String[] {"y", "t"};
                            m_eqns      = new String[] {"-y"};
                            break;
                            
                        case 2:
                            m_depVars   = new String[] {"d2y"};
                            m_indepVars = new String[] {"y", "dy", "t"};
                            m_eqns      = new String[] {"dy - 2*y"};
                            break;
                            
                        case 3:
                            m_depVars   = new String[] {"d3y"};
                            m_indepVars = new String[] {"y", "dy", "d2y", "t"};
                            m_eqns      = new String[] {"d2y + 2*dy - 3*y"};
                            break;
                            
                        case 4:
                            m_depVars   = new String[] {"d4y"};
                            m_indepVars = new String[] {"y", "dy", "d2y", "d3y", "t"};
                            m_eqns      = new String[] {"d3y + d2y - dy - y"};
                            break;
                        }
                    
                    //intialize ICs
                    m_ICs.setSize(order+1);
                    
                    
                }
        
        // The IC panel is rebound after resizing so it shows the new number of entries.
        m_pICs.setVector(m_ICs);
        
        // Setup Function - f(x1, x2, D1x2, ... , D1^(n-1)y, t)  ->  (D1f1(x1,x2,t), D2f2(x1,x2,t), ... D1^(n-1)f1(x1,...,t), D2^(n-1)f2(x1,...,t))
        m_func = new PuFunction(m_indepVars.length,m_depVars.length);
        m_func.setName("ODE");
        m_func.setVariables(m_indepVars);
        m_func.setExpressionNames(m_depVars);
        m_func.setExpressions(m_eqns);
        m_func.setParent(this);
    }
    /*
     * Initializes and shows the 2D display
     */
    public PvDisplayIf get2DDisplay() 
    { 
        // The display is created once and reused on later calls.
        if (m_disp2D != null) return m_disp2D;
        m_disp2D = getViewer().newDisplay("2D Display", false);
        // Set Properties of 2D Graph
        m_disp2D.setBackgroundColor(Color.white);
        m_disp2D.selectCamera(1);
        m_disp2D.setMajorMode(6);

        // Add Grid into it
        m_disp2D.addGeometry(m_blackboard);
        
        setDisplay(m_disp2D);
        return m_disp2D;
    }
    
    /*
     * Initializes and shows the 3D display
     */
    public PvDisplayIf get3DDisplay()
    { if (m_disp3D != null) return m_disp3D;
    m_disp3D = getViewer().newDisplay("3D Display", false);
    // Set Properties of 3D Graph
    m_disp3D.setBackgroundColor(Color.white);

    // Add the Graphs into it
    m_disp3D.addGeometry(m_3dgraphs);
    
    return m_disp3D;
    }
    
    /**
     * This Calculates using Runge-Katta
     */
    public void doRK()
    {
        // Both runs start at the IC time, so a bound it lies beyond (after an IC edit or a change
        // of ODE type) is moved to it, as update does for Min t and Max t.
        if (m_tMin.getValue() > m_ICs.getLastEntry())
            {m_tMin.setValue(m_ICs.getLastEntry());
            }
        if (m_tMax.getValue() < m_ICs.getLastEntry())
            {m_tMax.setValue(m_ICs.getLastEntry());
            }
        
        if (m_tMin.getValue() < m_tMax.getValue())
                {
                    // Integrates forward from the IC time to Max t with a positive step, then
                    // backward to Min t with the negated step, so the curve runs through the
                    // initial condition in both directions.
                    double[][] sp = runge_katta(m_func, m_ICs.getEntries(),m_tMax.getValue(), m_tStepSize.getValue());
                    
                    double[][] dp = runge_katta(m_func, m_ICs.getEntries(),m_tMin.getValue(), -1*m_tStepSize.getValue());
                    // The +1 row holds the initial condition itself between the backward and
                    // forward runs, so every row of m_points is [state..., t] in increasing t
                    // order.
                    m_points = new double[sp.length + dp.length +1][];
                    
                    for (int i=0; i<dp.length; i++)
                        {
                            // The backward run is produced moving away from the IC, so it is
                            // copied in reverse to keep rows ordered by ascending t.
                            m_points[i] = dp[dp.length - i -1];
                        }
                    // This row shares its array with m_ICs rather than copying it.
                    m_points[dp.length] = m_ICs.getEntries();
                    
                    for (int i=0; i< sp.length; i++)
                        {
                            m_points[dp.length + 1+ i] = sp[i];
                        }
                }
            else
                {
                    // When Min t is not below Max t the graph collapses to a single zero row of
                    // width 5, enough for the fourth order single equation layout of [y, dy, d2y,
                    // d3y, t].
                    m_points = new double[1][5];
                    m_points[0][0] = 0;
                    m_points[0][1] = 0;
                    m_points[0][2] = 0;
                    m_points[0][3] = 0;
                    m_points[0][4] = 0;
                }
        
        if (m_do2d) 
            {
                make2Dgraphs();
                m_disp2D.selectGeometry(m_blackboard); 
            }
        if (m_do3d) {make3Dgraph();} 
        if (m_dovf) 
            {
                m_vecfld.drawVF(new double[] {m_clipbounds.getMin(0),
                                              m_clipbounds.getMin(1),
                                              m_clipbounds.getMax(0),
                                              m_clipbounds.getMax(1)},
                                m_func,m_2dx,m_2dy[0],m_ICs);
                m_vecfld.update(m_vecfld);
            }
    }

    /**
     * Runge-Katta Algorithm for solving IVP ODE's numerically.
     * @param func, a PuFunction of the function you want to solve
     * @param yin, a double[] of the intial conditions
     * @param tmax, the value of t you want to solve to
     * @param dt, the step size
     * @return a 2D double array of the points generated by this function
     */
    public double[][] runge_katta(PuFunction func,double[] yin,double tmax,double dt)
    { // Get the y initial conditions and get the t initial condition.
        double[] y = removet(yin);
        double t  = yin[yin.length-1];  
       
        double[] dy;
        double[] k1,k2,k3,k4;

        // Determine Total Number of iterations
        int iter = (int)Math.ceil(Math.abs((tmax-t)/dt));

        //Initiate a 2D array that will be filled with 
        //New Points. 
        // each row is a set of points [x1,x2,...xn,,t].
        double[][] points = new double[iter][yin.length+1];
        // Each row written here comes from appendt(y,t), whose length is yin.length, so the extra
        // column allocated above is replaced rather than used.
        for (int k=0;k<iter;k++)
        { k1 = evalfuncs(func,t,y);
          if (m_RKorder==1)
             {dy = k1;
             }
          else if (m_RKorder==2)
             {dy = evalfuncs(func,t+dt/2.,addmulta(y,k1,dt/2.));  
             }
          else if (m_RKorder==3)
             {k2 = evalfuncs(func,t+dt/2.,addmulta(y,k1,dt/2.));
              // k3 is evaluated at y - dt*k1 + 2*dt*k2, the third order Runge-Kutta end point
              // estimate.
              k3 = evalfuncs(func,t+dt,addmulta(addmulta(y,k1,-dt),k2,2.*dt));
              // Weights 1, 4, 1 over 6 for k1, k2, k3.
              dy = diva(adda(addmulta(k1,k2,4.),k3),6.);
             }
          else
             {k2 = evalfuncs(func,t+dt/2.,addmulta(y,k1,dt/2.));
              k3 = evalfuncs(func,t+dt/2.,addmulta(y,k2,dt/2.));
              k4 = evalfuncs(func,t+dt,addmulta(y,k3,dt)); 
              // Classic fourth order weights: (k1 + 2*k2 + 2*k3 + k4)/6; any m_RKorder other than
              // 1, 2 or 3 lands here.
              dy = diva(adda(addmulta(k1,k2,2.),addmulta(k4,k3,2.)),6.);
             }
          y = addmulta(y,dy,dt);
          t = t + dt;
          points[k] = appendt(y,t);
           
        }

        return points;
    }


    /**
     * Divides each element of a vector by a constant.
     * @param v, the vector to be divided
     * @param a, the divisor
     * @return the vector v/a
     */ 
    public double[] diva(double[] v, double a)
    {
        double[] vec = new double[v.length];
        for (int i=0;i<v.length;i++)
        { vec[i] = v[i]/a;
        }
        return vec;
    }

    /**
     * Adds two vectors a and b and returns a + b
     * @param a, the first vector
     * @param b, the second vector
     * @return a+b
     */ 
    public double[] adda(double[] a, double b[])
    {
        // Mismatched lengths return null instead of throwing, so callers get a
        // NullPointerException later rather than here.
        if (a.length != b.length) return null;
        double[] aplusb = new double[a.length];
        for (int i=0;i<a.length;i++)
        { aplusb[i] = a[i]+b[i];
        }
        return aplusb;
    }

    /**
     * Weighted addition of two vectors
     * @param a, the first vector.
     * @param dy, the second vector
     * @param Dt, and the weight
     * @return a+Dt*dy
     */ 
    public double[] addmulta(double[] a, double dy[],double Dt)
    {
        // Same length rule as adda: a mismatch yields null.
        if (a.length != dy.length) return null;
        double[] aplusb = new double[a.length];
        for (int i=0;i<a.length;i++)
        { aplusb[i] = a[i]+Dt*dy[i];
        }
        return aplusb;
    }

    /** 
     * Appends t to a vector a and returns [a,t]
     * @param a, the vector
     * @param t, the t value you want to add
     * @return [a,t]
     */
    public double[] appendt(double[] a, double t)
    {
        double[] b = new double[a.length+1];
        for (int i=0;i<a.length;i++)
        { b[i] = a[i];
        }
        b[a.length] = t;
        return b;
    }


    /**
     * Removes last element of a vector (frequently t) 
     * @param a, the vector ([x1,...,xn,t])
     * @return [x1,...,xn]
     */
    public double[] removet(double[] a)
    {
        // Expects at least one entry; an empty array gives a negative array size.
        double[] b = new double[a.length - 1];
        for (int i=0;i<a.length -1;i++)
        { b[i] = a[i];
        }
        return b;
    }

    /**
     * Evaluates the system of functions in a PuFunction
     * @param func the function to be evaluated
     * @param t the t value
     * @param xin the other independents
     * @return func(xin,t) return type must be the same as xin  
     */ 
    public double[] evalfuncs(PuFunction func, double t, double[] xin)
    {
        double[] ret = new double[xin.length];
        double[] xint = appendt(xin,t);
        // With several functions the system form is assumed, and every component of ret is filled
        // by the expressions directly.
        if (func.getNumFunctions() == 1)
        { for (int i=0;i<xin.length-1;i++)
          { ret[i] = xin[i+1];
          }
          // For a single nth order equation the state is [y, dy, ..., d(n-1)y]; each derivative is
          // the next state entry, and only the top derivative comes from the user expression.
          ret[xin.length-1] = func.eval(0,xint);
        }
        else
        { func.eval(ret,xint);
        }
        return ret;
    }
    /**
     * Draws a grid on the XY-Plane
     */
    public void drawXYgrid()
    { 
        double[] ranges = new double[2];
        // Start values are inverted extremes so the first data point replaces them; they only
        // stand if there are no points.
        double minx = 1000,maxx = -1000,miny=1000,maxy = -1000;

        if (m_autoScale2D)
            {
                if (m_points.length > 0 && m_2dx > -1 && m_2dy.length >0)
                    {
                        // find bounds for current display settings
                        for (int i=0; i<m_2dy.length; i++)
                            {
                                for (int j=0; j< m_points.length; j++)
                                    {
                                        double d = m_points[j][m_2dy[i]];
                                        if ( d < miny) miny = d;
                                        if ( d > maxy) maxy = d;
                                    }
                            }
                        
                        for (int j=0; j< m_points.length; j++)
                            {
                                double dm = m_points[j][m_2dx];
                                
                                if (dm < minx) minx = dm;
                                if (dm > maxx) maxx = dm;
                            }
                        
                        // A constant coordinate would give a zero range and a division by zero
                        // below, so it is widened to a span of 2 around the value.
                        if (minx == maxx)
                            {
                                minx = maxx - 1;
                                maxx = minx + 2;
                            }
                        
                        if (miny == maxy)
                            {
                                miny = maxy -1;
                                maxy = miny+2;
                            }
                    }
                else
                    {
                        minx = -5;
                        maxx = 5;
                        miny =-5;
                        maxy = 5;
                    }
            }
        
        else
            {
                minx = m_clipbounds.getMin(0);
                maxx = m_clipbounds.getMax(0);
                miny = m_clipbounds.getMin(1);
                maxy = m_clipbounds.getMax(1);        
            }
        
        //range in each direction
        ranges[0] = (maxx-minx)/20;
        ranges[1] = (maxy-miny)/20;

        // number of cells in each direction
        int[] ncells = new int[2];
        double[] hm  = new double[2];
        double[] Clipbnds = new double[4];

        //Determine correct hash marks to produce a sane picture
        for (int i=0;i<2;i++)
        { if (ranges[i] < 0.2) 
                { hm[i] = 2*ranges[i];
                }
            else if (ranges[i] < 1.)
                {hm[i] = 1.;
                }
            else if (ranges[i] < 2)
                {hm[i] = 2.;
                }
            else
                {hm[i] = 5*Math.ceil(ranges[i]/2.5);
                }
        }

        // Get the appropriate clip-bounds
        Clipbnds[0] = hm[0]*Math.floor(minx/hm[0]);
        Clipbnds[1] = hm[1]*Math.floor(miny/hm[1]);
        Clipbnds[2] = hm[0]*Math.ceil(maxx/hm[0]);
        Clipbnds[3] = hm[1]*Math.ceil(maxy/hm[1]);
        
        //Number of grid cells
        ncells[0]   = (int) Math.floor((Clipbnds[2]-Clipbnds[0])/hm[0])+1;
        ncells[1]   = (int) Math.floor((Clipbnds[3]-Clipbnds[1])/hm[1])+1;

        // set the clip bounds
        PvDisplayIf disp = get2DDisplay();
        for (int i=0;i<2;i++)
            {disp.setClipBounds(i,new double[] {Clipbnds[i]-ranges[i],Clipbnds[i+2]+ranges[i]});
            }
        // now we need to find the axes
        axes = ((PvDisplay)disp).getAxes();

        if (axes == null)
            { 
                
                // Make a 2D Graph
                
                axes = new PgAxes(2);
                axes.setDisplay(disp);
                axes.setMode(3);
                PdVector[] verts = PdVector.realloc(null, 2,3);
                verts[0].set(Clipbnds[0]-ranges[0],Clipbnds[1]-ranges[1], 0);
                verts[1].set(Clipbnds[2]+ranges[0],Clipbnds[3]+ranges[1],0);
                axes.setBounds(verts);
                axes.setEnabledAutoBounds(false);
                axes.setEnabledAutoHashing(false);
                axes.setNames(new String[] { m_indepVars[m_2dx],
                                             m_indepVars[m_2dy[0]],""});
                axes.showNames(true);
                axes.setHashMode(0);
                axes.setDisplay(disp);
                ((PvDisplay)disp).setAxes(axes);
                disp.showAxes(true);
            }
        else
            {
                // Auto bounds are switched on only around setBounds and then off again, so the
                // fixed hashing set below is not overridden.
                axes.setEnabledAutoBounds(true);
                PdVector[] verts = PdVector.realloc(null, 2,3);
                verts[0].set(Clipbnds[0]-ranges[0],Clipbnds[1]-ranges[1], 0);
                verts[1].set(Clipbnds[2]+ranges[0],Clipbnds[3]+ranges[1],0);
                axes.setBounds(verts);
                axes.setEnabledAutoBounds(false);
            }

        // Change Hash Marks
        axes.getAxes()[0].setFixedHashing(hm[0],(hm[0] > 2)?hm[0]/5.:hm[0]/2.);
        axes.getAxes()[1].setFixedHashing(hm[1],(hm[1] > 2)?hm[1]/5.:hm[1]/2.);
        axes.update(axes);

        // Make a grid
        m_blackboard.computePlane(ncells[0],ncells[1],Clipbnds[0],Clipbnds[1],Clipbnds[2],Clipbnds[3]);
        m_blackboard.update(m_blackboard);

        
        //adjust box ratio
        disp.setEnabledBoxRatio(true);
        double rngx = (maxx-minx), rngy = (maxy-miny);
        double mbyrx = Math.min(rngx, rngy);
        // The shorter range over each range scales the box so both axes have equal length on
        // screen.
        disp.setBoxRatio(new PdVector(mbyrx/rngx,mbyrx/rngy,1));
        
        //Set Camera 
        PvCameraIf cam = disp.getCamera();
        cam.setInterest(new PdVector(minx+.5*rngx,miny+.5*rngy,0));
        // The camera looks at the centre of the data range from 1.2 times the shorter range.
        cam.setDist(1.2*mbyrx);
        
        disp.update(cam);

        // Put the vfield if it's up
        if (m_dovf)
            {
                m_vecfld.drawVF(new double[] {m_clipbounds.getMin(0),m_clipbounds.getMin(1),m_clipbounds.getMax(0),m_clipbounds.getMax(1)},m_func,m_2dx,m_2dy[0],m_ICs);
                m_vecfld.update(m_vecfld);
            }
    }

    /** 
     * Pick function that sets initial conditions
     */
    public void pickInitial(PvPickEvent e)
    { if (e == null) return;
        // Only picks on the grid plane set initial conditions, and only when at least one vertical
        // variable is plotted.
        if ((e.getGeometry() != null) && (e.getGeometry() == m_blackboard) && (m_2dy.length >=1))
            {
                PdVector conds = e.getVertex();
                // a picked t outside the plotted time range is ignored
                if ((m_2dx == m_indepVars.length -1) && ((conds.m_data[0] < m_tMin.getValue())||(conds.m_data[0]>m_tMax.getValue())))
                    {
                        return;
                    }
                // The picked horizontal and vertical positions overwrite the IC entries of the
                // plotted variables, and the solution is recomputed from there.
                m_ICs.setEntry(m_2dx,conds.m_data[0]);
                m_ICs.setEntry(m_2dy[0],conds.m_data[1]);
                m_pICs.update(m_ICs);
                doRK();
             }
    }

  public void dragInitial(PvPickEvent e)
  { pickInitial(e);
  }
}
