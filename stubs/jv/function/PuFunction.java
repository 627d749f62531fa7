/*
 * Stand-in for the jv geometry-viewer library: named functions of named variables, parsed and
 * evaluated with exp4j. Leaves out the library's own parser and derivatives.
 */
package jv.function;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

import jv.object.PsObject;

public class PuFunction extends PsObject
{
    protected String[]     m_variables;
    protected String[]     m_names;
    protected String[]     m_expressions;
    protected Expression[] m_parsed;

    public PuFunction(int numVariables, int numFunctions)
    {
        m_variables = new String[numVariables];
        m_names = new String[numFunctions];
        m_expressions = new String[numFunctions];
        m_parsed = new Expression[numFunctions];
        if (getClass() == PuFunction.class)
            init();
    }

    public void setVariables(String[] names) { m_variables = names.clone(); }

    public void setExpressionNames(String[] names) { m_names = names.clone(); }

    public void setExpressions(String[] expressions)
    {
        for (int i = 0; i < expressions.length; i++)
            setExpression(i, expressions[i]);
    }

    /**
     * Sets function i to the expression when it parses with the current variables; otherwise
     * the previous one stays and false is returned.
     */
    public boolean setExpression(int i, String expression)
    {
        try {
            Expression parsed = new ExpressionBuilder(expression).variables(m_variables).build();
            if (!parsed.validate(false).isValid())
                return false;
            m_parsed[i] = parsed;
            m_expressions[i] = expression;
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public int getNumFunctions() { return m_parsed.length; }

    /** Function i at x, whose entries are the variables in order. */
    public double eval(int i, double[] x)
    {
        for (int v = 0; v < m_variables.length; v++)
            m_parsed[i].setVariable(m_variables[v], x[v]);
        return m_parsed[i].evaluate();
    }

    /** All functions at x, into result. */
    public void eval(double[] result, double[] x)
    {
        for (int i = 0; i < m_parsed.length; i++)
            result[i] = eval(i, x);
    }
}
