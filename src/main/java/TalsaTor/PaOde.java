package TalsaTor;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;

import jv.object.PsConfig;
import jv.object.PsMainFrame;
import jv.viewer.PvViewer;

/**
 * Applet which displays solutions to ODEs. Can also be run as an application.
 */
public class PaOde extends Applet
{
    /** Frame of the applet if any. Only needed to close application on window close. */
    public Frame               m_frame  = null;
    /** Interface manager and multi project container */
    protected PvViewer      m_viewer;

    /** Get some information about the applet. */
    public String getAppletInfo()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("Name: " + getClass().getName() + "\r\n");
        buf.append("Author: " +"Alex Sample"+ "\r\n");
        buf.append("Version: " +"1.0"+ ".110305" + "\r\n");
        buf.append("Applet displays solutions to ODEs"+ "\r\n");
        return buf.toString();
    }

    /** Initialisation.    */
    public void init()
    {
        // Create interface manager
        m_viewer = new PvViewer(this, m_frame);

        // Create and add common project
        PjOde project = new PjOde();
        // The project is registered with the viewer before being selected; selecting it makes its
        // panels the ones the viewer shows.
        m_viewer.addProject(project);
        m_viewer.selectProject(project);

		// Define frame layout and add components.
		setLayout(new BorderLayout());
		// Display settings are applied before the display is added to the layout, so it is
		// configured before it first shows.
		project.setDP(true, false);
		add(project.pDisplay, BorderLayout.CENTER);
        add(m_viewer.getPanel(10), BorderLayout.EAST);
		validate();
    }

    /** Main method if Geometry Browser is run as application. */
    public static void main(String args[])
    {
        PaOde theApplet = new PaOde();
        PsMainFrame appFrame = new PsMainFrame(theApplet, args);
        appFrame.pack();
        // Bounds are set after pack() so the fixed 800 by 550 size replaces the packed size.
        appFrame.setBounds( new Rectangle(20, 20, 800, 550) );
        // The frame must be stored before init(), because init() hands m_frame to the viewer.
        theApplet.m_frame = appFrame;
        theApplet.init();
        theApplet.start();
        appFrame.setVisible(true);
    }

    /**
     * Shown only until the applet's components cover it after init().
     */
    public void paint(Graphics g) {
        g.setColor(Color.blue);
        g.drawString(("Geometry Browser, Version "+PsConfig.getVersion()), 20, 40);
        g.drawString("Loading Projects .....", 20, 60);
    }

    public void destroy()
    {
        // Assumes init() ran; m_viewer is null before that.
        m_viewer.destroy();
    }

    /** Start activity. */
    public void start()
    {
        m_viewer.start();
    }

    /** Stop activity. */
    public void stop()
    {
        m_viewer.stop();
    }
}
