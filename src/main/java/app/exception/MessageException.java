/*
 * Checked exception carrying only a message; CodedException extends it with a code.
 */
package app.exception;

/**
 * 带简要说明消息的异常
 *
 */
public class MessageException extends Exception
{
    public MessageException(String message)
    {
        super(message);
    }
}
