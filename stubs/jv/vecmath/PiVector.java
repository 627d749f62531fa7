/* Stand-in for the jv geometry-viewer library: a vector of ints. */
package jv.vecmath;

public class PiVector
{
    public int[] m_data = new int[0];

    /** Resizes, keeping the entries that fit. */
    public void setSize(int size) { m_data = java.util.Arrays.copyOf(m_data, size); }
}
