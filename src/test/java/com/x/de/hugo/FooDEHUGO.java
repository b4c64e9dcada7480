/*
 * Empty subclass of FooDE, one package deeper, with the suffix DEHUGO.
 */
package com.x.de.hugo;

import com.x.de.FooDE;

public class FooDEHUGO extends FooDE {
}
