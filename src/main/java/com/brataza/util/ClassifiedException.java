package com.brataza.util;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Root application exception. The {@link ClassifiedException} has a classification, a list of
 * descriptive comments and on optional an original exception, which should represent more fine
 * grained exception but is of less details. The main goals to achieve through this classification
 * and comments are:
 * <ul>
 * <li>To identify classification errors
 * <ul>
 * <li>User errors - such as negative operant at a square root operation</li>
 * <li>System errors - such as no connection to external system</li>
 * <li>Internal errors - there are plenty untested usage scenarios and environment situations left
 * which may cause exeptions</li>
 * </ul>
 * These classifications can be used to make decissions about following next steps.</li>
 * <li>To enable a very high detail level of the cause for errors. This allows identify any error
 * very quickly and increase the effectiveness of developer. Also this avoids using expensive
 * features such as traces, because no additional steps are mandatory to trace error causes</li>
 * <li>To provide information which a non technical user can understand, such as:
 * <ul>
 * <li>Provide only the service to call e.g. "Service xxx cannot be found."</li>
 * <li>Provide a one line description of the error e.g. "Select statement about yyyy returned not a
 * valid result."</li>
 * <li>Provide instructions about what to do e.g. "Please check right ..."</li>
 * </ul>
 * With such detailed error informations, it helps to analyze errors and come fast to solutions.</li>
 * </ul>
 *
 * There are some more reasons of nesting exceptions to achieve a powerfull exception stack:
 * <ul>
 * <li>It may not be clear for the user that an error exists</li>
 * <li>It may be necessary to correct an error through an external process, such as fixing the
 * network</li>
 * </ul>
 */
public class ClassifiedException extends Exception {
  /**
   * This is a default classification. If it is given, the classification is taken from a nested
   * ClassifiedException, otherwise it is assumed that an internal error occurred.
   */
  private static final Integer DEFAULT_CLASSIFICATION = new Integer(0);

  /**
   * The user is responsible for the error. This may be providing wrong input values such as defining amount <= 0 or providing data which already exists.
   * <p>
   * </p>
   * A secondary goal of this is to keep care about protection inconsisten data and errors in system caused by user missbehavior.
   */
  public static final Integer USER_ERROR = new Integer(1);

  /**
   * System errors are caused from runtime environment. This may be an unavailabel or missbehaving external system as well as a not reachable server, network or
   * storage problems. These errors are system specific and not to interprete on logical layer.
   */

  public static final Integer SYSTEM_ERROR = new Integer(2);

  /** Any other internal (code related) errors. */
  public static final Integer INTERNAL_ERROR = new Integer(3);

  /** To define the breakup behavior of exception messages */
  public static int MAX_LINE_LENGTH = 100;


  /** The classification of a classified exception. */
  private Integer classification;

  /** A list of comments to detailize the cause for the exception. */
  private List comments;


  /** The original Exception. */
  private Exception originalException;


  /**
   * Creates a new ClassifiedException with an empty message.
   */
  public ClassifiedException() {
    // Delegates to the message constructor, so the classification is INTERNAL_ERROR.
    this("");
  }

  /**
   * This constructor sets no classification, comments or original exception. The cause goes to
   * Throwable, so getClassification returns null and getOriginalException does not see the cause.
   */
  public ClassifiedException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * Creates a new ClassifiedException classified as internal error.
   *
   * @param pMessage - The message describes a short and on one line error message describing what
   * went wrong
   */
  public ClassifiedException(String pMessage) {
    this(INTERNAL_ERROR, pMessage);
  }

  /**
   * Creates a new ClassifiedException.
   *
   * @param pClassification - The classification of the exception
   * @param pMessage - The message describes a short and on one line error message describing what
   * went wrong
   */
  public ClassifiedException(Integer pClassification, String pMessage) {
    this(pClassification, pMessage, null);
  }

  /**
   * Creates a new ClassifiedException. This uses the default classification for it.
   *
   * @param pMessage - The message describes a short and on one line error message describing what
   * went wrong
   * @param pException - An optional original low level exception
   */
  public ClassifiedException(String pMessage, Exception pException) {
    this(DEFAULT_CLASSIFICATION, pMessage, null, pException);
  }

  /**
   * Creates a new ClassifiedException. This uses the default classification for it.
   *
   * @param pMessage - The message describes a short and on one line error message describing what
   * went wrong
   * @param pComments - The comments to describe more detailed information of what did happen and
   * give hints what was going wrong.
   * @param pException - An optional original low level exception
   */
  public ClassifiedException(String pMessage, List pComments, Exception pException) {
    this(DEFAULT_CLASSIFICATION, pMessage, pComments, pException);
  }

  /**
   * Creates a new ClassifiedException.
   *
   * @param pClassification - The {@link ClassifiedException#classification} is mostly used to
   * present appropriate error message or do some further deep down steps for clear cases. Last
   * usage scenario should not be accessible to end user.
   * @param pMessage - The message describes a short and on one line error message describing what
   * went wrong
   * @param pException - An optional original low level exception
   */
  public ClassifiedException(Integer pClassification, String pMessage, Exception pException) {
    this(pClassification, pMessage, null, pException);
  }

  /**
   * Creates a new ClassifiedException.
   *
   * @param pClassification - The {@link ClassifiedException#classification} is mostly used to
   * present appropriate error message or do some further deep down steps for clear cases. Last
   * usage scenario should not be accessible to end user.
   * @param pMessage - The message describes a short and on one line error message describing what
   * went wrong
   * @param pComments - The comments to describe more detailed information of what did happen and
   * give hints what was going wrong.
   * @param pException - An optional original low level exception
   */
  public ClassifiedException(Integer pClassification, String pMessage, List pComments, Exception pException) {
    super(pMessage);
    // The check is an identity comparison against the sentinel instance. A separately created
    // Integer of value 0 is therefore stored as-is and not replaced.
    if (pClassification == DEFAULT_CLASSIFICATION) {
      // Only a nested ClassifiedException passes its classification up. Any other cause, or none,
      // counts as an internal error.
      if (pException != null && pException instanceof ClassifiedException) {
        ClassifiedException ce = (ClassifiedException) pException;
        classification = ce.getClassification();
      } else
        classification = INTERNAL_ERROR;
    } else
      classification = pClassification;

    // The list is kept by reference, so later changes by the caller show up in this exception.
    comments = pComments;

    originalException = pException;
  }


  /**
   * Returns the classification of this exception.
   *
   * @return the classification of this exception.
   */
  public Integer getClassification() {
    return classification;
  }


  /**
   * Returns low level exception for this {@link ClassifiedException}. If one is set.
   *
   * @return The original exception set for this exception. If none is set, it returns <code>null</code>.
   */
  public Exception getOriginalException() {
    return originalException;
  }

  /**
   * Returns an iterator for comments References can be made to other objects setting additional
   * details to the cause for the errors.
   *
   * @return An iterator for comments to describe more detailed information of what did happen and
   * give hints what was going wrong or <code>null</code>, if no comments have been set.
   */
  public ListIterator getComments() {
    return (comments == null) ? null : comments.listIterator();
  }

  /**
   * Returns a list containing all comments for this exception. References can be made to other
   * objects setting additional details to the cause for the errors.
   *
   * @return a list containing all comments for this exception or <code>null</code>, if no
   * comments have been set.
   */
  public List getCommentsAsList() {
    return comments;
  }


  /**
   * Returns a URL to details describing the error.
   * <p>
   * </p>
   * It depends on view what to do with details. The view may interprete this details as a protocol
   * and has to react regarding the contents of this protocol.
   *
   * @return A URL to details or <code>null</code>
   */
  public String getDetailsURL() {
    return null;
  }

  /**
   * Searches for appearence of a specialized exception within exception stack.
   *
   * @param pClass - exception class
   *
   * @return an exception from searched class type or <code>null</code> if not found.
   */
  public Exception getNestedException(Class pClass) {
    return getNestedException(this, pClass);
  }

  /**
   * Scans the stack of original exceptions and searches for a defined class. If found returns the
   * instance, otherwise <code>null</code>.
   *
   * @param pException - The exception at which stack position start searching
   * @param pClass - The searched class
   *
   * @return the exception from a certain type.
   */
  public Exception getNestedException(Exception pException, Class pClass) {
    Exception e = pException;
    // The chain is followed only through getOriginalException. The walk stops at the first
    // non-ClassifiedException, so a match deeper in a Throwable cause chain is not found. The
    // starting exception itself is checked first.
    while (e != null && !pClass.isInstance(e)) {
      e = (e instanceof ClassifiedException) ? ((ClassifiedException) e).getOriginalException() : null;
    }
    return e;
  }

  /**
   * Composes an exception message from the specified exception. Here is used:
   * <pre>
   * composeExceptionMessage(pException, true)
   * </pre>
   *
   * @param pException - Any exception, which could be a nested ClassifiedException.
   */
  public static String composeExceptionMessage(Exception pException) {
    return composeExceptionMessage(pException, true);
  }

  /**
   * Composes an exception message from the specified exception. The primary message comes from
   * pException.getMessage(). Optionally, but recursive all comments that can be get from
   * ClassifiedException(s) are appended to the message and that will be done for nested
   * ClassifiedException too.
   *
   * @param pException - Any exception, which could be a nested ClassifiedException.
   * @param pIncludeComments - <code>true</code> for including comments <code>false</code> for
   * skipping them
   */
  public static String composeExceptionMessage(Exception pException, boolean pIncludeComments) {
    StringBuffer buf = new StringBuffer();
    if (pException.getMessage() != null)
      buf.append(StrUtil.breakupLine(pException.getMessage(), MAX_LINE_LENGTH));
    if (pException instanceof ClassifiedException) {
      ClassifiedException ce = (ClassifiedException) pException;
      if (pIncludeComments) {
        Iterator it = ce.getComments();
        if (it != null)
          while (it.hasNext())
            buf.append('\n').append(StrUtil.breakupLine((String) it.next(), MAX_LINE_LENGTH));
      }
      Exception ne = ce.getOriginalException();
      if (ne != null)
        buf.append('\n').append(composeExceptionMessage(ne, pIncludeComments));
    }
    return buf.toString();
  }

  /**
   * Breaks up a message to avoid extensive wide lines, so that exception messages become readable.
   * Messages starting with an html tag are broken up as HTML.
   *
   * @param pMessage - The message to break up
   *
   * @return well formated line for a dialog message or <code>null</code> if the message is <code>null</code>
   */
  public static String composeExceptionMessage(String pMessage) {
    if (pMessage != null) {
      // Only the exact lower- or upper-case "<html>" prefix selects HTML wrapping.
      if (pMessage.startsWith("<html>") || pMessage.startsWith("<HTML>"))
        return StrUtil.breakupHtmlLine(pMessage, MAX_LINE_LENGTH);
      else
        return StrUtil.breakupLine(pMessage, MAX_LINE_LENGTH);
    } else
      return null;
  }
}
