/* Stand-in for the jv geometry-viewer library: a window that shows an applet. */
package jv.object;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class PsMainFrame extends Frame
{
    /** Shows the applet; closing the window stops and destroys it and ends the program. */
    public PsMainFrame(Applet applet, String[] args)
    {
        super(applet.getClass().getName());
        add(applet, BorderLayout.CENTER);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                applet.stop();
                applet.destroy();
                dispose();
                System.exit(0);
            }
        });
    }
}
