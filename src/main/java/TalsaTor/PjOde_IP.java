/*
 * Builds the AWT control panel for an ODE grapher with three tabs: ODE setup, graph selection, and
 * window and integrator settings. It routes list, checkbox and choice events into fields and
 * redraw methods of the PjOde project object. setParent must run before any event is handled,
 * because it stores the PjOde and fills the function, bounds and window panels. It ends with
 * changeOrder, which sets up the equation, rebuilds the variable lists through setFuncLabel,
 * reselects default axes and reruns the integrator. Selections in the 2D and 3D lists are copied
 * into PjOde axis indices by set2Daxes and set3Daxes before the graphs are rebuilt.
 */
package TalsaTor;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jv.object.PsPanel;
import jv.object.PsUpdateIf;
import jv.objectGui.PsTabPanel;
import jv.project.PjProject_IP;
import jv.project.PvDisplayIf;
import jv.thirdParty.ruler.PgAxes;
import jv.viewer.PvDisplay;

public class PjOde_IP extends PjProject_IP implements ItemListener, ActionListener {

	protected	PsTabPanel			m_tabpanel;
	protected	PsPanel				m_pMain, m_pGraphs, m_pWindow;
	protected	PjOde				m_PjOde;
	protected	PsPanel				m_pSel, m_pFunc, m_pBnds, m_pICsLabel;
	protected	PsPanel				m_p2DW, m_p3DW, m_p2DLabels, m_p2DLegend, m_p3DLabels, m_p2D, m_p3D;
	protected	PsPanel				m_vecIP;
	/**
	 * m_l2D[0] is the single-select horizontal-axis list and m_l2D[1] is the multi-select vertical
	 * list. m_l3D holds three single-select lists for x, y and z.
	 */
	protected	List[]				m_l2D, m_l3D;
	protected 	Button				m_bToClipboard2D, m_bToClipboard3D;
	/**
	 * Becomes true only after the clipboard permission check passes in init. Otherwise both
	 * clipboard buttons stay null and are never shown.
	 */
	protected 	boolean				m_bCanUseClipboard = false;
	protected	Checkbox			m_cShow2D, m_cShow3D, m_cShow3Daxes, m_cAutoScale2D, m_cShowVF,
									m_cShowMultiple;
	protected	Choice				m_cOrder, m_cRKOrder;



/* control panel for the ODE grapher */
	public PjOde_IP()	{
		super();
		addTitle("ODE Grapher");
		// init runs here only when the runtime class is exactly PjOde_IP, so a subclass
		// constructor does not get init from this line.
		if (getClass() == PjOde_IP.class)
				init();
	}

	/**
	* Init user interface panel and create control buttons.
	*/
	public void init(){
		super.init();
		
		// The tab panel is created and initialised now, but its three tabs are only added in
		// setParent, once the PjOde inspectors exist.
		m_tabpanel = new PsTabPanel();
		add(m_tabpanel);
		m_tabpanel.init();

		m_pMain = new PsPanel();
		m_pSel = new PsPanel(new GridLayout(1,2));
		m_pSel.add(new Label("ODE type:"));
		m_cOrder = new Choice();
		m_cOrder.addItemListener(this);
		m_cOrder.add("First order ODE");
		m_cOrder.add("Second order ODE");
		m_cOrder.add("Third order ODE");
		m_cOrder.add("Fourth order ODE");
		m_cOrder.add("2 variable system");
		m_cOrder.add("3 variable system");
		m_cOrder.select(0);
		m_pSel.add(m_cOrder);
		m_pMain.add(m_pSel);
		m_pFunc = new PsPanel();
		m_pMain.add(m_pFunc);
		m_pMain.addLine(1);
		m_pBnds = new PsPanel();
		m_pMain.add(m_pBnds);
		m_pMain.addLine(1);
		try	{
			SecurityManager sm = System.getSecurityManager();
			if (sm != null)	{
				sm.checkPermission(new java.awt.AWTPermission("accessClipboard"));
			}
			// Reached only if checkPermission did not throw. A SecurityException skips the button
			// creation, so actionPerformed never sees either clipboard source.
			m_bCanUseClipboard = true;
			Panel mp = new Panel(new GridLayout(1,2));
		 	m_bToClipboard2D = new Button("Copy 2D to Clipboard");
		 	m_bToClipboard2D.addActionListener(this);
			mp.add(m_bToClipboard2D);
		 	m_bToClipboard3D = new Button("Copy 3D to Clipboard");
		 	m_bToClipboard3D.addActionListener(this);
			mp.add(m_bToClipboard3D);
			m_pMain.add(mp);
		}
		catch(SecurityException e)	{
		}


		m_pGraphs = new PsPanel();
		m_cShow2D = new Checkbox("Show 2D graph",true);
		m_cShow2D.addItemListener(this);
		m_pGraphs.add(m_cShow2D);
		m_p2DW = new PsPanel();
		m_p2DLabels = new PsPanel(new GridLayout(1,2));
		m_p2DLabels.add(new Label("Horiz"));
		m_p2DLabels.add(new Label("Vertical"));
		m_p2DW.add(m_p2DLabels);
		m_p2D = new PsPanel(new GridLayout(1,2));
		m_l2D = new List[2];
		m_l2D[0] = new List(4,false);
		m_l2D[0].addItemListener(this);
		// The second argument true makes this list multi-select, so several variables can be
		// plotted against one horizontal axis.
		m_l2D[1] = new List(4,true);
		m_l2D[1].addItemListener(this);
		m_p2D.add(m_l2D[0]);
		m_p2D.add(m_l2D[1]);
		m_p2DW.add(m_p2D);
		m_p2DLegend = new PsPanel(new GridLayout(1,5));
		m_p2DLegend.add(new Label("Legend:"));
		m_p2DW.add(m_p2DLegend);
		m_cShowVF = new Checkbox("Show Vector Field",false);
		m_cShowVF.addItemListener(this);
		m_p2DW.add(m_cShowVF);
		m_cShowMultiple = new Checkbox("Show Multiple Solutions");
		m_cShowMultiple.addItemListener(this);
		m_p2DW.add(m_cShowMultiple);
		m_pGraphs.add(m_p2DW);
		m_pGraphs.addLine(1);
		m_cShow3D = new Checkbox("Show 3D graph");
		m_cShow3D.addItemListener(this);
		m_pGraphs.add(m_cShow3D);
		m_p3DW = new PsPanel();
		m_p3DLabels = new PsPanel(new GridLayout(1,3));
		m_p3DLabels.add(new Label("x axis"));
		m_p3DLabels.add(new Label("y axis"));
		m_p3DLabels.add(new Label("z axis"));
		m_p3DW.add(m_p3DLabels);
		m_p3D = new PsPanel(new GridLayout(1,3));
		m_l3D = new List[3];
		m_l3D[0] = new List(4,false);
		m_l3D[0].addItemListener(this);
		m_l3D[1] = new List(4,false);
		m_l3D[1].addItemListener(this);
		m_l3D[2] = new List(4,false);
		m_l3D[2].addItemListener(this);
		m_p3D.add(m_l3D[0]);
		m_p3D.add(m_l3D[1]);
		m_p3D.add(m_l3D[2]);
		m_p3DW.add(m_p3D);
		m_cShow3Daxes = new Checkbox("Show axes");
		m_cShow3Daxes.addItemListener(this);
		m_p3DW.add(m_cShow3Daxes);
		m_pGraphs.add(m_p3DW);
		// Starts hidden to match m_cShow3D, which is created unchecked.
		m_p3DW.setVisible(false);
		
}
	

	/**
	* Set the parent of this interactor.
	* @param parent parent object.
	*/
	public void setParent(PsUpdateIf parent){
		super.setParent(parent);
		// The parent must be a PjOde, or this cast throws ClassCastException. All later handlers
		// dereference m_PjOde, so events before this call would fail.
		m_PjOde = (PjOde) parent;

		m_pFunc.add(
					 m_PjOde.m_func.assureInspector( "Info", "_IP") 
				);
		
		m_pBnds.add(
					 m_PjOde.m_tMin.assureInspector( "Info", "_IP") 
				);

		m_pBnds.add(
					 m_PjOde.m_tMax.assureInspector( "Info", "_IP") 
				);
		m_pBnds.add(
					 m_PjOde.m_tStepSize.assureInspector( "Info", "_IP") 
				);
		PsPanel p = new PsPanel(new GridLayout(1,2));
		p.add(new Label("Initial Conditions"));
		m_pICsLabel = new PsPanel();
		p.add(m_pICsLabel);
		m_pBnds.add(p);

		m_pBnds.add(m_PjOde.m_pICs);
		
		// setupFunc must run before setFuncLabel, which reads m_indepVars to fill the labels and
		// lists.
		m_PjOde.setupFunc(1, 1);	// default = first order
		setFuncLabel();
		
		// Window info on third tab panel
		m_pWindow = new PsPanel();
		m_pWindow.add(
					 m_PjOde.m_clipbounds.assureInspector( "Info", "_IP") 
				);
		m_cAutoScale2D = new Checkbox("Scale 2D graph to curves");
		m_cAutoScale2D.addItemListener(this);
		m_pWindow.add(m_cAutoScale2D);
		// Kept in a field so the vector-field checkbox and set2Daxes can show or hide this
		// inspector later.
		m_vecIP = m_PjOde.m_vecfld.assureInspector( "Info", "_IP");
		m_vecIP.setVisible(false);
		m_pWindow.add(m_vecIP);
		p = new PsPanel(new GridLayout(1,2));
		p.add(new Label("Integrator Order:"));
		m_cRKOrder = new Choice();
		m_cRKOrder.addItemListener(this);
		m_cRKOrder.add("1st order RK / Euler's");
		m_cRKOrder.add("2nd order RK");
		m_cRKOrder.add("3rd order RK");
		m_cRKOrder.add("4th order RK");
		// Index 3 is the fourth-order entry; itemStateChanged maps a selected index i to RK order
		// i+1.
		m_cRKOrder.select(3);
		p.add(m_cRKOrder);
		m_pWindow.add(p);
		
		m_tabpanel.addPanel("ODE",m_pMain);
		m_tabpanel.addPanel("Graphs",m_pGraphs);
		m_tabpanel.addPanel("Window",m_pWindow);
		m_tabpanel.validate();
		
		// make sure it draws the default IC and sets variables for first order
		changeOrder();
	}
	
/** Set label for # of variables in initial condition panel */
	public void setFuncLabel() {

		// ntv counts every m_indepVars entry except the last. Example: with three entries, ntv is
		// 2. Entries 0 and 1 go into all five lists and into the label panel, and entry 2 only
		// labels the initial-condition panel.
		int	ntv = m_PjOde.m_indepVars.length - 1;

		// All axis lists are cleared first, so a change of order never leaves stale variable names
		// behind.
		m_l2D[0].removeAll();
		m_l2D[1].removeAll();
		m_l3D[0].removeAll();
		m_l3D[1].removeAll();
		m_l3D[2].removeAll();

		m_pICsLabel.removeAll();
		m_pICsLabel.setLayout(new GridLayout(1,ntv));
		for (int i=0; i<ntv; ++i) {
			m_pICsLabel.add(new Label(m_PjOde.m_indepVars[i]));
			m_l2D[0].add(m_PjOde.m_indepVars[i]);
			m_l2D[1].add(m_PjOde.m_indepVars[i]);
			m_l3D[0].add(m_PjOde.m_indepVars[i]);
			m_l3D[1].add(m_PjOde.m_indepVars[i]);
			m_l3D[2].add(m_PjOde.m_indepVars[i]);
		}
		m_pICsLabel.add(new Label(m_PjOde.m_indepVars[ntv]));
		// The independent variable is offered only on the horizontal 2D list and the 3D x list, at
		// index ntv. changeOrder selects that index as the default.
		m_l2D[0].add("t");
		m_l3D[0].add("t");

		// The function panel is rebuilt from m_func's inspector after setupFunc, and validate then
		// lays out every panel changed above.
		m_pFunc.removeAll();
		m_pFunc.add(
					 m_PjOde.m_func.assureInspector( "Info", "_IP") 
				);
		validate();
	}

	/**
	 * Each source is tested in its own if, so one event only triggers the branch whose component
	 * fired it.
	 */
	public void itemStateChanged(ItemEvent event) {
		Object source = event.getSource();
		if (source == m_cOrder) {
			changeOrder();
		}
		if (source == m_cRKOrder) {
			// Example: picking "2nd order RK", at index 1, sets m_RKorder to 2 before the solution
			// is recomputed.
			m_PjOde.m_RKorder = m_cRKOrder.getSelectedIndex() + 1;
			m_PjOde.doRK();
		}
		// A horizontal change redraws only when a vertical item is selected, since set2Daxes reads
		// m_2dy[0] and the first selected label.
		if (source == m_l2D[0] && m_l2D[1].getSelectedIndexes().length > 0) {
				set2Daxes();
				m_PjOde.make2Dgraphs();
		}
		if (source == m_l2D[1]) {
			if (m_l2D[1].getSelectedIndexes().length > 0) {
				m_PjOde.m_do2d = true;
				set2Daxes();
				m_PjOde.make2Dgraphs();
			}
			else {
				// if none selected then don't draw a graph
				m_PjOde.m_do2d = false;
				// With no vertical variable chosen, the axis names and 2D curves are hidden, and
				// both are updated so the display repaints.
				m_PjOde.axes.showNames(false);
				m_PjOde.m_2dpolys.setVisible(false);
				m_PjOde.m_2dpolys.update(m_PjOde.m_2dpolys);
				m_PjOde.m_disp2D.update(m_PjOde.m_disp2D);
			}
		}
		// getSelectedIndex returns -1 when nothing is selected, so the 3D graph is rebuilt only
		// once all three axes have a choice.
		if (source == m_l3D[0] && m_l3D[0].getSelectedIndex() > -1 &&  
			m_l3D[1].getSelectedIndex() > -1 && m_l3D[2].getSelectedIndex() > -1) {
				set3Daxes();
				m_PjOde.make3Dgraph();
		}
		if (source == m_l3D[1] && m_l3D[0].getSelectedIndex() > -1 &&  
			m_l3D[1].getSelectedIndex() > -1 && m_l3D[2].getSelectedIndex() > -1) {
				set3Daxes();
				m_PjOde.make3Dgraph();
		}
		if (source == m_l3D[2] && m_l3D[0].getSelectedIndex() > -1 &&  
			m_l3D[1].getSelectedIndex() > -1 && m_l3D[2].getSelectedIndex() > -1) {
				set3Daxes();
				m_PjOde.make3Dgraph();
		}
		if (source == m_cShow2D) {
			m_PjOde.setDP(m_cShow2D.getState(),m_cShow3D.getState());
			m_p2DW.setVisible(m_cShow2D.getState());
			// As for the vertical list: no curve is drawn while no vertical item is selected.
			m_PjOde.m_do2d = m_cShow2D.getState() && m_l2D[1].getSelectedIndexes().length > 0;
			if (m_PjOde.m_do2d) {
				set2Daxes();
				m_PjOde.make2Dgraphs();
			}
		}
		if (source == m_cShow3D) {
			m_PjOde.setDP(m_cShow2D.getState(),m_cShow3D.getState());
			m_p3DW.setVisible(m_cShow3D.getState());
			// Unlike the 2D case, m_do3d follows the checkbox alone and is not tied to the list
			// selections.
			m_PjOde.m_do3d = m_cShow3D.getState();
			if (m_PjOde.m_do3d) {
				set3Daxes();
				m_PjOde.make3Dgraph();
			}
		}
		if (source == m_cAutoScale2D) {
			m_PjOde.m_autoScale2D = m_cAutoScale2D.getState();
			// The grid is redrawn so the new scaling mode takes effect right away.
			m_PjOde.drawXYgrid();
		}
		if (source == m_cShow3Daxes) {
			if (m_cShow3Daxes.getState()) {
				m_PjOde.m_disp3D.showAxes(true);
				m_PjOde.m_disp3D.showBndBox(true);
				// set3Daxes is called after the axes are turned on because it only writes axis
				// names while this checkbox is set.
				set3Daxes();
			}
			else {
				m_PjOde.m_disp3D.showAxes(false);
				m_PjOde.m_disp3D.showBndBox(false);
			}
		}
		if (source == m_cShowVF) {
			m_PjOde.m_dovf = m_cShowVF.getState();
			if (m_PjOde.m_dovf) {
				m_vecIP.setVisible(true);
				m_PjOde.m_vecfld.setVisible(true);
				m_PjOde.drawXYgrid();
			}
			else {
				m_vecIP.setVisible(false);
				m_PjOde.m_vecfld.setVisible(false);
				m_PjOde.m_vecfld.update(m_PjOde.m_vecfld);
			}
		}
		if (source == m_cShowMultiple) {
			m_PjOde.m_bMultiple = m_cShowMultiple.getState();
			if (!m_PjOde.m_bMultiple)
				m_PjOde.make2Dgraphs();	// clear out extra ICs
		}
	}

	
	/**
	 * Copies the list selections into m_2dx and m_2dy, decides whether a vector field is allowed,
	 * then refreshes the axis names and legend. At least one vertical item must be selected, since
	 * m_2dy[0] and the first selected item are read.
	 */
	public void set2Daxes() {
		m_PjOde.m_2dx = m_l2D[0].getSelectedIndex();
		m_PjOde.m_2dy = m_l2D[1].getSelectedIndexes();

		// In the 2-variable system the independent variable sits at index 2. The field is allowed
		// only for one variable against the other; for example, horizontal 0 with vertical {1}
		// qualifies, but horizontal 2 does not.
		if (m_cOrder.getSelectedIndex() == 4) {	// 2-var only
			if (m_PjOde.m_2dx < 2 && m_PjOde.m_2dy.length == 1 && m_PjOde.m_2dx != m_PjOde.m_2dy[0])
				m_cShowVF.setEnabled(true);
			else {
				m_cShowVF.setEnabled(false);
				m_vecIP.setVisible(false);
				if (m_PjOde.m_dovf) {
					m_cShowVF.setState(false);
					m_PjOde.m_dovf = false;
					m_PjOde.m_vecfld.setVisible(false);
					m_PjOde.m_vecfld.update(m_PjOde.m_vecfld);
				}
			}
		}
		else if (m_cOrder.getSelectedIndex() == 0) {	// need this for 1st order diff eq's
			if (m_PjOde.m_2dx != m_PjOde.m_2dy[0])
				m_cShowVF.setEnabled(true);
			else {
				m_vecIP.setVisible(false);
				m_cShowVF.setEnabled(false);
				if (m_PjOde.m_dovf) {
					m_cShowVF.setState(false);
					m_PjOde.m_dovf = false;
					m_PjOde.m_vecfld.setVisible(false);
					m_PjOde.m_vecfld.update(m_PjOde.m_vecfld);
				}
			}
		}
		else
			m_cShowVF.setEnabled(false);

		// The third name is empty, and the vertical name joins all selected items. For example,
		// selecting x and y gives "x,y".
		m_PjOde.axes.setNames(new String[] {m_l2D[0].getSelectedItem(),
			arrayToString(m_l2D[1].getSelectedItems(),","),""});

		m_PjOde.axes.showNames(true);
		m_PjOde.axes.update(m_PjOde.axes);
		
		m_p2DLegend.removeAll();
		m_p2DLegend.add(new Label("Legend:"));
		// Each legend label takes the colour at its position among the selected vertical items.
		// m_colorlist must hold at least as many colours as there are selections, and position i+1
		// keeps the labels after "Legend:".
		for (int i=0; i<m_PjOde.m_2dy.length; ++i) {
			Label temp = new Label(m_l2D[1].getSelectedItems()[i]);
			temp.setForeground(m_PjOde.m_colorlist[i]);
			m_p2DLegend.add(temp, i+1);
		}
		m_p2DLegend.validate();

		
		m_PjOde.m_disp2D.update(m_PjOde.m_disp2D);
	}
	
	public void set3Daxes() {
		m_PjOde.m_3dx = m_l3D[0].getSelectedIndex();
		m_PjOde.m_3dy = m_l3D[1].getSelectedIndex();
		m_PjOde.m_3dz = m_l3D[2].getSelectedIndex();

		if (m_cShow3Daxes.getState()) {
			// The 3D display is cast to PvDisplay to reach its axes, and mode 1 is set before the
			// names are applied.
			PgAxes axes = ((PvDisplay) m_PjOde.m_disp3D).getAxes();
			axes.setMode(1);
			axes.setNames(new String[] {m_l3D[0].getSelectedItem(),
				m_l3D[1].getSelectedItem(),m_l3D[2].getSelectedItem()});

			axes.showNames(true);
			axes.update(axes);
		}
		
		m_PjOde.m_disp3D.update(m_PjOde.m_disp3D);
	}

	public String arrayToString(String[] a, String separator) {
	     // a must hold at least one element, or a[0] throws. Example: {"x","y"} with "," gives
	     // "x,y".
	     StringBuffer result = new StringBuffer(a[0]);
	     if (a.length > 1) {
	     	for (int i = 1; i < a.length; i++) {
	        	result.append(separator);
	        	result.append(a[i]);
	     	}
	     }
	     return result.toString();
	  }


	public void actionPerformed(ActionEvent e) {
		PvDisplayIf dpi;
		Object source = e.getSource();
		if (source == m_bToClipboard2D) {
			dpi = m_PjOde.get2DDisplay();
			// The display image is wrapped in ImageSelection and set as the system clipboard
			// contents with no owner to notify.
			ImageSelection imgSel = new ImageSelection(dpi.getImage());

			// put imgSel on the clipboard
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
   		imgSel, null);
   	}
		if (source == m_bToClipboard3D) {
			dpi = m_PjOde.get3DDisplay();
			ImageSelection imgSel = new ImageSelection(dpi.getImage());

			// put imgSel on the clipboard
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
   		imgSel, null);
   	}
	}
	
	public void changeOrder() {

		// The vector field is switched off before the equation changes, and its checkbox is
		// disabled. set2Daxes re-enables it only when the new axes allow a field.
		if (m_PjOde.m_dovf) {	// turn off vector field if its on
			m_PjOde.m_dovf = false;
			m_PjOde.m_vecfld.setVisible(false); 
			m_PjOde.m_vecfld.update(m_PjOde.m_vecfld);
			m_cShowVF.setState(false);
			m_cShowVF.setEnabled(false);
		}
		switch(m_cOrder.getSelectedIndex()) {
			case 0:	// first
				// setupFunc takes the equation order and the number of equations, so index 4 maps
				// to (1, 2) and index 5 to (1, 3).
				m_PjOde.setupFunc(1, 1);	// order and # of eq's
				setFuncLabel();
				break;
			case 1:	// second
				m_PjOde.setupFunc(2, 1);
				setFuncLabel();
				break;
			case 2:	// third
				m_PjOde.setupFunc(3, 1);
				setFuncLabel();
				break;
			case 3:	// fourth
				m_PjOde.setupFunc(4, 1);
				setFuncLabel();
				break;
			case 4:	// 2-variable system
				m_PjOde.setupFunc(1, 2);
				setFuncLabel();
				break;
			case 5:	// 3-variable system
				m_PjOde.setupFunc(1, 3);
				setFuncLabel();
				break;
		}

		// and set the graphing lists to accomodate new functions
		m_l2D[0].select(m_PjOde.m_indepVars.length-1);
		m_l2D[1].select(0);

		if (m_PjOde.m_do2d) set2Daxes();	// since things changed

		m_l3D[0].select(m_PjOde.m_indepVars.length-1);
		m_l3D[1].select(0);
		// The z axis takes the second variable when there are at least two, and otherwise repeats
		// the first.
		if (m_PjOde.m_indepVars.length > 2)
			m_l3D[2].select(1);
		else
			m_l3D[2].select(0);
		if (m_PjOde.m_do3d) set3Daxes();	// since things changed

		// The solution is recomputed after the new selections are in place, so the graphs follow
		// the changed equation and axes.
		m_PjOde.doRK();	// just in case it matters on graphs
	}

}
