/*
 * Immutable set of retry settings: a maximum retry count plus verbose and secure flags. The shared
 * UNLIMITED instance uses Integer.MAX_VALUE as the count, with both flags false.
 */
package app.model;

public class RetryPolicy
{
    public static final RetryPolicy UNLIMITED = new RetryPolicy(Integer.MAX_VALUE, false, false);

    public final int maxRetries;
    public final boolean verbose;
    public final boolean secure;

    public RetryPolicy(int maxRetries, boolean verbose, boolean secure)
    {
        this.maxRetries = maxRetries;
        this.verbose = verbose;
        this.secure = secure;
    }

    public int getMaxRetries()
    {
        return maxRetries;
    }

    public boolean isVerbose()
    {
        return verbose;
    }

    public boolean isSecure()
    {
        return secure;
    }
}
