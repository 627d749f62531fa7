/* Stand-in for the jv geometry-viewer library: only the version string. */
package jv.object;

public class PsConfig
{
    /**
     * A fixed string in this stub; the library returns its own version.
     */
    public static String getVersion() { return "stand-in 1.0"; }
}
