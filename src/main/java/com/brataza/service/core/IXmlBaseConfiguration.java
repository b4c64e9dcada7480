package com.brataza.service.core;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A configuration read from an XML document; paths are dot separated element names.
 */
public interface IXmlBaseConfiguration {

  public Document getDocument();

  /**
   * Empties the element cache, so later path lookups search the document again.
   */
  public void clearCash();

  public Element getElement(String path);

  public NodeList getElements(String path);
}
