/* Stand-in for the jv geometry-viewer library: a vector of doubles. */
package jv.vecmath;

public class PdVector
{
    public double[] m_data;

    public PdVector(int size) { m_data = new double[size]; }

    public PdVector(double x, double y, double z) { m_data = new double[] {x, y, z}; }

    /** The vector's own array, not a copy. */
    public double[] getEntries() { return m_data; }

    public double getEntry(int i) { return m_data[i]; }

    public void setEntry(int i, double value) { m_data[i] = value; }

    public double getLastEntry() { return m_data[m_data.length - 1]; }

    /** Resizes, keeping the entries that fit. */
    public void setSize(int size) { m_data = java.util.Arrays.copyOf(m_data, size); }

    public void set(double x, double y, double z) { m_data[0] = x; m_data[1] = y; m_data[2] = z; }

    /** An array of count vectors of the given size, keeping the old vectors that fit. */
    public static PdVector[] realloc(PdVector[] old, int count, int size)
    {
        PdVector[] vectors = new PdVector[count];
        for (int i = 0; i < count; i++) {
            vectors[i] = (old != null && i < old.length) ? old[i] : new PdVector(size);
            vectors[i].setSize(size);
        }
        return vectors;
    }
}
