/*
 * Checked exception that carries a numeric error code with its message; the code is set at
 * construction and read through getCode.
 */
package app.exception;

/**
 * 错误码异常
 *
 */
public final class CodedException extends MessageException
{
    private int code;

    public final int getCode()
    {
        return code;
    }

    public CodedException(int code,String msg)
    {
        super(msg);
        this.code = code;
    }
}
