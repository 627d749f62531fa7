/* Stand-in for the jv geometry-viewer library: what a project asks of a display. */
package jv.project;

import java.awt.Color;
import java.awt.Image;

import jv.vecmath.PdVector;

public interface PvDisplayIf extends jv.object.PsUpdateIf
{
    void addGeometry(PgGeometry geometry);
    void selectGeometry(PgGeometry geometry);
    /** Shows axis 0 (x) or 1 (y) over {min, max}. */
    void setClipBounds(int axis, double[] bounds);
    void showAxes(boolean show);
    void showBndBox(boolean show);
    void setBackgroundColor(Color color);
    void selectCamera(int camera);
    void setMajorMode(int mode);
    void setEnabledBoxRatio(boolean enable);
    void setBoxRatio(PdVector ratio);
    PvCameraIf getCamera();
    /** Shows the bounds of all its geometries. */
    void fit();
    /** An image of what the display shows, at its size. */
    Image getImage();
}
