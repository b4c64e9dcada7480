package com.x;

/** Base class that ClassResolverTest localizes. */
public class Foo {
}
