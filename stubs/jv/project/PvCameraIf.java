/* Stand-in for the jv geometry-viewer library: the camera settings a project makes. */
package jv.project;

import jv.vecmath.PdVector;

public interface PvCameraIf
{
    void setInterest(PdVector interest);
    void setDist(double dist);
}
