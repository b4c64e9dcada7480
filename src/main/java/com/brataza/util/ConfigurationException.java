/*
 * Narrows ClassifiedException to configuration failures; each constructor passes its arguments
 * unchanged to the superclass constructor with the same parameters.
 */
package com.brataza.util;

public class ConfigurationException extends ClassifiedException {

  public ConfigurationException(String pMessage) {
    // Without a classification, the superclass records the exception as INTERNAL_ERROR.
    super(pMessage);
  }

  public ConfigurationException(Integer pClassification, String pMessage) {
    super(pClassification, pMessage);
  }

  public ConfigurationException(Integer pClassification, String pMessage, Exception pException) {
    super(pClassification, pMessage, pException);
  }

}
