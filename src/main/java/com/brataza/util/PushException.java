/*
 * Exception carrying the message it was built with, an optional wrapped exception, and a request
 * string set after construction.
 */
package com.brataza.util;

public class PushException extends Exception
{

  private Exception originalException;

  private String originalMessage;

  protected String request;

  public PushException()
  {
  }

  public PushException(String s)
  {
    super(s);
    originalMessage = s;
  }

  public PushException(String s, Exception e)
  {
    this(s);
    originalException = e;
  }

  public PushException(Exception e)
  {
    this(null, e);
  }

  public Exception getOriginalException()
  {
    return originalException;
  }

  public String getOriginalMessage()
  {
    return originalMessage;
  }

  public String getMessage()
  {
    String msg = super.getMessage();

    // A null or blank own message is replaced by text from the wrapped exception.
    if ( msg == null || msg.trim().length() == 0 )
    {
      msg = buildCauseMessage( getOriginalException() );
    }

    return msg;
  }

  /**
   * Returns a newline plus the original message only when the wrapped exception is a PushException
   * that has one. Any other case gives "".
   */
  private String buildCauseMessage( Exception e )
  {
    String msg = "";
    if ( e !=null )
    {
      if ( e instanceof PushException )
      {
        if ( ( (PushException)e ).getOriginalMessage() != null )
        {
          msg += "\n" + ( (PushException)e ).getOriginalMessage();
        }
      }
    }

    return msg;
  }

  public String getRequest()
  {
    return request;
  }

  public void setRequest(String request)
  {
    this.request = request;
  }
}
