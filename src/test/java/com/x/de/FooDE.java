/*
 * Empty subclass of Foo, placed in the de subpackage with a DE suffix.
 */
package com.x.de;

import com.x.Foo;

public class FooDE extends Foo {
}
