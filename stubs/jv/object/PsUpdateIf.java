/* Stand-in for the jv geometry-viewer library: only what the ODE grapher calls. */
package jv.object;

/** Anything that can be told that an object changed. */
public interface PsUpdateIf
{
    boolean update(Object event);
}
