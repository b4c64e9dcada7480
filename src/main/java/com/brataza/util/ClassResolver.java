package com.brataza.util;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * A {@link ClassResolver} is used to select proper classes.
 *
 * <p>
 * Used for example to get localized or modified classes. For example, if a class
 * {@code com.brataza.util.Foo} should be localized, you may keep one version of this class in core
 * system and define a localized version in a country package, e.g. {@code com.brataza.util.de.FooDE}
 * for German, {@code com.brataza.util.uk.FooUK} for English, etc. These derived classes only need to
 * override methods regarding localization.
 * </p>
 *
 * <p>
 * Another use case may be a modified version of a class. Additional to the default version in core
 * application, {@code com.brataza.util.Foo}, and the localized versions (see above), you may define
 * versions for a country and a modifying system, e.g. {@code com.brataza.util.de.hugo.FooDEHUGO} for
 * German, HUGO system.
 * </p>
 *
 * <p>
 * On locating classes, the following algorithm is used:
 * </p>
 * <ul>
 * <li>If country is just not set, just return requested class.
 * <li>If a cached class is available, return it.
 * <li>If a modification system is set, check if a localized modified version is available. If a
 * localized modified version is defined, use this class.
 * <li>Otherwise check if a localized version is available. If a localized version is defined, use
 * this class.
 * <li>If no version is defined, use requested class.
 * </ul>
 */
public class ClassResolver {

  /** Abbreviation of current modifying system */
  protected static String modification = null;

  /** Abbreviation of current modifying system in small letters */
  protected static String modificationSmall = null;

  /** 2 digit country code */
  protected static String country = null;

  /** 2 digit country code in small letters */
  protected static String countrySmall = null;

  /** A hashtable for cached classes. */
  public static Hashtable classes = new Hashtable();


  /**
   * Invokes the named static method without arguments on the (localized) class.
   */
  private static Object invokeStatic(Class pClass, String pMethod) {
    Object Obj = null;
    try {
      Class c = getClass(pClass);
      Method m = c.getMethod(pMethod, null);
      Obj = m.invoke(null, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return Obj;
  }

  /**
   * Invokes the named static method with the specified arguments on the (localized) class.
   */
  private static Object invokeStatic(Class pClass, Object[] pArguments, Class[] pClasses, String pMethod) {
    Object Obj = null;
    try {
      Class c = getClass(pClass);
      Method m = c.getMethod(pMethod, pClasses);
      Obj = m.invoke(null, pArguments);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return Obj;
  }

  /**
   * Builds the country and, if set, country-plus-modification names for a resource. The extension
   * is split at the first dot, so "a.b.txt" gives base "a" and extension "b.txt". For
   * "msg.properties" with country "de" and modification "hugo", this yields "msg_de.properties"
   * then "msg_dehugo.properties". A leading dot (index 0) is not treated as an extension
   * separator.
   */
  public static List<String> getResourceNames(String pResourceName) {
    List<String> list = new ArrayList<String>();
    int i = pResourceName.indexOf('.');
    String base = pResourceName;
    String ext = "";
    if (i > 0) {
      base = pResourceName.substring(0, i);
      ext = pResourceName.substring(i + 1);
    }
    if (ext.length() > 0) {
      // When no country is set, countrySmall is null and the literal text "null" ends up in the
      // name.
      list.add(base + "_" + countrySmall + "." + ext);
      if (modificationSmall != null)
        list.add(base + "_" + countrySmall + modificationSmall + "." + ext);
    } else {
      list.add(base + "_" + countrySmall);
      if (modificationSmall != null)
        list.add(base + "_" + countrySmall + modificationSmall);
    }

    return list;
  }


  /**
   * Gets an instance of the specified class using reflection calling method getInstance() statically
   * and using specified arguments.
   *
   * <p>
   * At first, it tries to get the specified class or the localized version of this class by
   * invoking {@link #getClass(java.lang.Class)}.
   * </p>
   *
   * @param pClass - class
   * @param pOArguments - Object constructor arguments for static method getInstance()
   * @param pCArguments - class-array with constructor arguments for static method getInstance()
   *
   * @return - An instance of the (localized) class or <code>null</code> in error case.
   *
   * @deprecated - This method is not typsafe and has extremly bad form to solve simple problems!
   */
  @Deprecated
  public static Object getInstance(Class pClass, Object[] pOArguments, Class[] pCArguments) {
    return invokeStatic(pClass, pOArguments, pCArguments, "getInstance");
  }


  /**
   * Gets an instance of the specified class using reflection calling method getInstance() statically.
   *
   * <p>
   * At first, it tries to get the specified class or the localized version of this class by
   * invoking {@link #getClass(java.lang.Class)}.
   * </p>
   *
   * @param pClass - class
   *
   * @return - An instance of the (localized) class or <code>null</code> in error case.
   *
   * @deprecated - This method is not typsafe and has extremly bad form to solve simple problems!
   */
  @Deprecated
  public static Object getInstance(Class pClass) {
    return invokeStatic(pClass, "getInstance");
  }


  /**
   * Creates a new instance of the specified class using reflection calling method createNewInstance()
   * statically.
   *
   * <p>
   * At first, it tries to get the specified class or the localized version of this class by
   * invoking {@link #getClass(java.lang.Class)}.
   * </p>
   *
   * @param pClass - class
   *
   * @return - An instance of the (localized) class or <code>null</code> in error case.
   *
   * @deprecated - We should get rid of that! This method is not typsafe and has extremly bad form to
   *             solve simple problems!
   */
  @Deprecated
  public static Object createNewInstance(Class pClass) {
    return invokeStatic(pClass, "createNewInstance");
  }

  /**
   * Creates a new instance of the specified class using reflection calling method createNewInstance()
   * statically.
   *
   * <p>
   * At first, it tries to get the specified class or the localized version of this class by
   * invoking {@link #getClass(java.lang.Class)}.
   * </p>
   *
   * @param pClass - class
   * @param pOArguments - Object arguments for static method createNewInstance()
   * @param pCArguments - class-array with arguments for static method createNewInstance()
   *
   * @return - An instance of the (localized) class or <code>null</code> in error case.
   *
   * @deprecated - This method is not typsafe and has extremly bad form to solve simple problems!
   */
  @Deprecated
  public static Object createNewInstance(Class pClass, Object[] pOArguments, Class[] pCArguments) {
    return invokeStatic(pClass, pOArguments, pCArguments, "createNewInstance");
  }


  /**
   * Gets an instance of the specified class and its modified and/or localized version.
   *
   * <p>
   * At first, it tries to get the modified and localized version of this class. If not available it
   * tries the localized version. If also not available, it tries the specified class. Creation is
   * interupted and method exits, if creation of the instance failed through some reasons (e.g. no
   * more memory, wrong binary code, ...).
   * </p>
   *
   * @param pClass - class
   *
   * @return - An instance of class or <code>null</code> in error case.
   */
  public static <T, E extends T> E getObject(Class<T> pClass) {
    // The class may be a localized subclass, so it needs a public no-argument constructor. When
    // the resolved class is abstract, this fails and null is returned.
    try {
      Class<E> c = getClass(pClass);
      return c.newInstance();
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Gets an instance of the specified class and its modified and/or localized version, using a
   * public constructor matching the specified arguments.
   *
   * <p>
   * At first, it tries to get the modified and localized version of this class. If not available it
   * tries the localized version. If also not available, it tries the specified class. Creation is
   * interupted and method exits, if creation of the instance failed through some reasons (e.g. no
   * matching constructor, no more memory, wrong binary code, ...).
   * </p>
   *
   * @param pClass - class
   * @param pArguments - constructor arguments
   *
   * @return - An instance of class or <code>null</code> in error case.
   */
  public static <T, E extends T> E getObject(Class<T> pClass, Object... pArguments) {
    try {
      Class<E> c = getClass(pClass);
      // A null argument is typed as Object, so it only matches a constructor parameter declared as
      // Object or a supertype of it. Primitive parameters never match, because getClass() yields
      // wrapper types and int.class is not assignable from Integer.class.
      Class[] args = new Class[pArguments.length];
      for (int i = 0; i < pArguments.length; i++)
        args[i] = pArguments[i] == null ? Object.class : pArguments[i].getClass();
      Constructor<E>[] constructors = (Constructor<E>[]) c.getConstructors();
      Constructor<E> found = null;
      // Every constructor is checked and the last match wins, so with several compatible
      // constructors the choice depends on the order getConstructors returns them in.
      for (Constructor<E> constuctor : constructors) {
        Class<?>[] a = constuctor.getParameterTypes();
        boolean ok = a.length == pArguments.length;
        for (int i = 0; ok && i < pArguments.length; i++) {
          ok = a[i].isAssignableFrom(args[i]);
        }
        if (ok)
          found = constuctor;
      }
      if (found == null)
        throw new InstantiationException("No constructor for defined fields");
      return found.newInstance(pArguments);
    } catch (InvocationTargetException e) {
      // The exception thrown inside the constructor is printed, not the reflection wrapper around
      // it.
      e.getTargetException().printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Unlike getConstructor, which this otherwise duplicates, this one is generic and returns null
   * on failure after printing the error.
   */
  public static <T> Constructor<T> getConstructort(Class<T> pClass, Class<?>... pArguments) {
    try {
      Class<T> c = getClass(pClass);
      return c.getConstructor(pArguments);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Gets an instance of the modified and/or localized version of the specified class, resolved by
   * the class name, using the constructor with the specified parameter types.
   *
   * @param pClass - the class
   * @param pCArguments - parameter types of the constructor
   * @param pArguments - constructor arguments
   *
   * @return - An instance of localized class or <code>null</code> in error case.
   */
  public static <T, E extends T> E getLocalizedObject(Class<T> pClass, Class[] pCArguments, Object[] pArguments) {
    try {
      // This resolves by name and is not cached, unlike getClass(Class), so each call repeats the
      // Class.forName lookups.
      Class<E> c = (Class<E>) getClass(pClass.getName());
      Constructor<E> constructor = c.getConstructor(pCArguments);
      return constructor.newInstance(pArguments);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Gets an instance of the specified constructor.
   */
  public static <T> T getObject(Constructor<T> constructor) {
    try {
      // A null argument array is accepted by Constructor.newInstance for a no-argument
      // constructor.
      return constructor.newInstance((Object[]) null);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static <T> T getObject(Class<T> pOClass, int pP1) {
    // The parameter type is declared as int.class so that a constructor taking a primitive int is
    // found. The boxed Integer is unboxed by newInstance.
    return (T) createInstance(pOClass, new Object[] { new Integer(pP1) }, new Class[] { int.class });
  }

  public static <T> T getObject(Constructor<T> constructor, Object pP0, int pP1) {
    return (T) createInstance(constructor, new Object[] { pP0, new Integer(pP1) });
  }

  public static <T> T getObject(Constructor<T> constructor, Object... props) {
    return (T) createInstance(constructor, props);
  }

  public static <T> T getObject(Class<T> pOClass, Object pP0, int pP1) {
    // pP0's runtime class is used as the exact parameter type, so a constructor declared with a
    // supertype of pP0 is not found. pP0 must not be null.
    return (T) createInstance(pOClass, new Object[] { pP0, new Integer(pP1) }, new Class[] { pP0.getClass(), int.class });
  }

  public static <T> T getObject(Class<T> pOClass, boolean pP1) {
    return (T) createInstance(pOClass, new Object[] { new Boolean(pP1) }, new Class[] { boolean.class });
  }

  public static <T> T getObject(Class<T> pOClass, Object[] pP1, Class[] pP2) {
    return createInstance(pOClass, pP1, pP2);
  }

  /**
   * Gets the class or its modified and/or localized version.
   *
   * <p>
   * At first, it tries to get the modified and localized version of this class. If not available it
   * tries the localized version. If also not available, it uses the specified class.
   * </p>
   *
   * <p>
   * On locating existing classes, the following algorithm is used:
   * <ul>
   * <li>If country is just not set, just return specified class.
   * <li>If a cached class is available, return it.
   * <li>If a modification system is set, check if a localized modified version is available. If a
   * localized modified version is defined, use this class.
   * <li>Otherwise check if a localized version is available. If a localized version is defined, use
   * this class.
   * <li>If no version is defined, use requested class.
   * </ul>
   * </p>
   *
   * <p>
   * If the specified class is already a modified and/or localized version, the modification and
   * country suffixes and packages are cut off first, so the search starts from the base class name.
   * </p>
   *
   * @param pClass - class
   *
   * @return - class or a modified and/or localized version of class.
   */
  public static <T, E extends T> Class<E> getClass(Class<T> pClass) {
    // With no country set, resolution is skipped entirely and the cache is neither read nor
    // filled.
    if (country != null) {
      Class c = (Class) classes.get(pClass);
      if (c == null) {
        Class oclass = pClass;
        // The cache key is the requested class, so a base class and its already-localized subclass
        // get separate entries even though both resolve alike.
        String className = pClass.getName(); // com.brataza.util.Foo or
        // com.brataza.util.de.FooDE or com.brataza.util.de.hugo.FooDEHUGO
        if (modification != null && className.endsWith(modification)) {
          // The modification suffix and then its package segment are stripped. For example,
          // com.brataza.util.de.hugo.FooDEHUGO becomes com.brataza.util.de.FooDE.
          className = className.substring(0, className.length() - modification.length()).replaceAll("\\." + modificationSmall + "\\.", "."); // com.brataza.util.Foo or com.brataza.util.de.FooDE
        }
        if (className.endsWith(country)) {
          // Stripping the country suffix and package turns com.brataza.util.de.FooDE into
          // com.brataza.util.Foo, so the search below always starts from the base name.
          className = className.substring(0, className.length() - country.length()).replaceAll("\\." + countrySmall + "\\.", "."); // com.brataza.util.Foo
        }
        int index = className.lastIndexOf('.');
        if (modification != null) {
          // className.substring(index) begins with the dot. For com.brataza.util.Foo this
          // gives com.brataza.util.de.hugo.FooDEHUGO.
          String localizedModifiedClassName = className.substring(0, index + 1) + countrySmall + "." + modificationSmall
              + className.substring(index) + country + modification;
          try {
            oclass = Class.forName(localizedModifiedClassName);
          } catch (Throwable e) {
            if (e instanceof ExceptionInInitializerError) {
              e.printStackTrace();
              throw (ExceptionInInitializerError) e;
            }
            // Falls back to the country-only name, for example com.brataza.util.de.FooDE.
            String localizedClassName = className.substring(0, index + 1) + countrySmall + className.substring(index) + country;
            try {
              oclass = Class.forName(localizedClassName);
            } catch (Exception e1) {
              oclass = pClass;
            }
          }
        } else {
          String localizedClassName = className.substring(0, index + 1) + countrySmall + className.substring(index) + country;
          try {
            oclass = Class.forName(localizedClassName);
          } catch (Exception e) {
            oclass = pClass;
          }
        }
        c = oclass;
        // An abstract result is only reported, not rejected. It is still cached and returned, so a
        // later newInstance on it fails.
        if (Modifier.isAbstract(c.getModifiers()) && !Modifier.isInterface(c.getModifiers())) {
          System.err.println("\n  ERROR - no non abstract class found for " + c.getCanonicalName());
          System.err.println("  ERROR - maybe class is not found (check dependencies in Manifesf.MF) or written wrongly!\n");
        }

        // Even a fallback to the requested class is cached, so a localized class made available
        // later is not picked up until setCountry or setModification clears the cache.
        classes.put(pClass, c);
      }
      pClass = c;
    }
    return (Class<E>) pClass;
  }

  public static void printCP() {
    // The cast assumes the system class loader is a URLClassLoader. Where it is not, this throws a
    // ClassCastException.
    URLClassLoader sysLoader = (URLClassLoader) ClassLoader.getSystemClassLoader();
    URL urls[] = sysLoader.getURLs();
    for (int i = 0; i < urls.length; i++) {
      System.out.println(urls[i].getFile());
    }
  }

  /**
   * Resolves by name with the same precedence as getClass(Class): modified-localized, then
   * localized, then the name itself. Nothing is cached and the name is not stripped first. Every
   * lookup failure is silently swallowed, and null is returned when even the plain name is not
   * found.
   */
  public static Class<?> getClass(String pClassName) {
    Class<?> c = null;
    try {
      if (country != null && modification != null) {
        String className = pClassName;
        int index = className.lastIndexOf('.');
        String localizedModifiedClassName = className.substring(0, index + 1) + countrySmall + "." + getModificationSmall() + className.substring(index) + country + getModification();
        c = Class.forName(localizedModifiedClassName);
      }
    } catch (Exception e) {
    }
    try {
      if (c == null && country != null) {
        String className = pClassName;
        int index = className.lastIndexOf('.');
        String localizedClassName = className.substring(0, index + 1) + countrySmall + className.substring(index) + country;
        c = Class.forName(localizedClassName);
      }
    } catch (Exception e) {
    }
    if (c == null) {
      try {
        c = Class.forName(pClassName);
      } catch (Exception e) {
      }
    }
    return c;
  }


  /**
   * Creates an instance either from a class or from a constructor.
   */
  private static <T> T createInstance(Object pO, Object[] pParameters) {
    try {
      if (pO instanceof Class) {
        Class[] cls = new Class[pParameters.length];
        // A null parameter leaves a null entry in the type array. getConstructor treats that as no
        // parameter types at all, so the lookup fails.
        for (int i = (pParameters.length - 1); i > -1; i--)
          cls[i] = (pParameters[i] == null ? null : (pParameters[i].getClass()));
        return (T) createInstance((Class) pO, pParameters, cls);
      } else {
        Constructor constructor = (Constructor) pO;
        return (T) constructor.newInstance(pParameters);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Creates an instance from a class
   */
  private static <T> T createInstance(Class<T> pOClass, Object[] pP1, Class[] pP2) {
    Class<T> localizedClass = getClass(pOClass);
    try {
      Constructor<T> constructor = localizedClass.getConstructor(pP2);
      return (T) constructor.newInstance(pP1);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }


  /** SETTERS and GETTERS */

  /**
   * Sets the country code.
   *
   * @param pCountry - The country code for localization to set
   */
  public static void setCountry(String pCountry) {
    if (pCountry != null) {
      country = pCountry.toUpperCase(); // 2 digit country code
      countrySmall = pCountry.toLowerCase(); // 2 digit country code in small
      // letters
      classes.clear(); // must reset cache!
    }
  }

  /**
   * Sets the modifying system.
   *
   * @param pModification - The abbreviation of the modifying system
   */
  public static void setModification(String pModification) {
    if (pModification != null) {
      modification = pModification.toUpperCase(); // The abbreviation of
      // modifying system
      modificationSmall = pModification.toLowerCase(); // The abbreviation of
      // modifying system in
      // small letters
    } else {
      modification = null;
      modificationSmall = null;
    }
    classes.clear(); // must reset cache!
  }


  /**
   * Gets the country code.
   *
   * @return - The 2 digit country if set, otherwise <code>null</code>
   */
  public static String getCountry() {
    return country;
  }

  /**
   * Gets the modifying system.
   *
   * @return - The abbreviation of the modifying system
   */
  public static String getModification() {
    return modification;
  }


  /**
   * Is the requested modifying system set for current environment.
   *
   * @return - Is the requested modifying system set for current environment.
   */
  public static boolean isModification(String pModification) {
    // The identity check covers both being null, and equals handles the rest. The comparison is
    // case-sensitive against the upper-case stored value.
    return ((modification == pModification) || (modification != null && modification.equals(pModification)));
  }

  // ======
  // GETTER
  // ======

  /**
   * Gets the constructor of a specified class with specified parameter types
   *
   * @param pClass
   * @param pCArguments
   *
   * @return A constructor
   */
  public static Constructor getConstructor(Class pClass, Class[] pCArguments) {
    try {
      Class c = getClass(pClass);
      return c.getConstructor(pCArguments);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Gets the constructor of a specified class with one parameter
   *
   * @param pClass
   * @param pP1
   *
   * @return A constructor
   */
  public static Constructor getConstructor(Class pClass, Class pP1) {
    return getConstructor(pClass, new Class[] { pP1 });
  }

  /**
   * Gets the constructor of a specified class with two parameters
   *
   * @param pClass
   * @param pP1
   * @param pP2
   *
   * @return A constructor
   */
  public static Constructor getConstructor(Class pClass, Class pP1, Class pP2) {
    return getConstructor(pClass, new Class[] { pP1, pP2 });
  }

  /**
   * Gets the constructor of a specified class with three parameters
   *
   * @param pClass
   * @param pP1
   * @param pP2
   * @param pP3
   *
   * @return A constructor
   */
  public static <T> Constructor<T> getConstructor(Class<T> pClass, Class pP1, Class pP2, Class pP3) {
    return getConstructor(pClass, new Class[] { pP1, pP2, pP3 });
  }

  /**
   * Gets the constructor of a specified class with four parameters
   *
   * @param pClass
   * @param pP1
   * @param pP2
   * @param pP3
   * @param pP4
   *
   * @return A constructor
   */
  public static Constructor getConstructor(Class pClass, Class pP1, Class pP2, Class pP3, Class pP4) {
    return getConstructor(pClass, new Class[] { pP1, pP2, pP3, pP4 });
  }

  /**
   * Gets a URL which representing a resource from class loader.
   *
   * @param pResource - UNIX styled resource name (may also be without leading slash '/')
   *
   * @return A URL object from the given resource name
   */
  public static URL getResource(String pResource) {
    if (pResource != null)
      return ClassResolver.class.getClassLoader().getResource(pResource);
    else
      return null;
  }

  /**
   * Gets a URL which representing a resource from class loader. The resource base path is the
   * package name where '.'s are replaced by '/'s.
   * The search order is:
   * <ol>
   * <li>If a modification system is set: &lt;package&gt;/&lt;country&gt;/&lt;modification&gt;/&lt;resource&gt;
   * <li>&lt;package&gt;/&lt;country&gt;/&lt;resource&gt;
   * <li>&lt;package&gt;/&lt;resource&gt;
   * </ol>
   *
   * @param pPackageName - package name of the resource
   * @param pResourceName - Name of Resource
   *
   * @return A URL object from the given resource name to represent a ressource
   */
  public static URL getResource(String pPackageName, String pResourceName) {
    String basePath = pPackageName.replace('.', '/');
    if (!basePath.endsWith("/"))
      basePath += "/";
    if (modification != null) {
      // With no country set, countrySmall is null and the path contains the literal segment
      // "null".
      URL url = getResource(basePath + countrySmall + "/" + modificationSmall + "/" + pResourceName);
      if (url != null)
        return url;
    }
    URL url = getResource(basePath + countrySmall + "/" + pResourceName);
    if (url != null)
      return url;
    return getResource(basePath + pResourceName);
  }

  /**
   * Gets an InputStream to read from a resource read from class loader.
   *
   * @param pResource - UNIX styled resource name (may also be without leading slash '/')
   *
   * @return An InputStream to read from resource (defaults to <code>null</code> in error case)
   */
  public static InputStream getResourceAsStream(String pResource) {
    if (pResource != null) {
      return ClassResolver.class.getClassLoader().getResourceAsStream(pResource);
    } else
      return null;
  }

  public static byte[] getResourceAsBytes(String pResource) {
    try (InputStream stream = getResourceAsStream(pResource)) {
      if (stream == null)
        return null;

      // Read to the end of the stream, whatever available() reports.
      return stream.readAllBytes();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Gets the modifying system.
   *
   * @return - The abbreviation of the modifying system in small letters
   */
  public static String getModificationSmall() {
    return modificationSmall;
  }

  /**
   * Gets the country code.
   *
   * @return - The 2 digit country if set, otherwise <code>null</code> in small letters
   */
  public static String getCountrySmall() {
    return countrySmall;
  }

  /**
   * Removes the country package and the country suffix from a localized class name, e.g.
   * <code>com.brataza.util.de.FooDE</code> becomes <code>com.brataza.util.Foo</code>.
   * Other class names are returned unchanged.
   */
  public static String getCleanClassName(String pClassName) {
    // The country package must be the last package segment and the class name must end in the
    // upper-case country code. For example, com.brataza.util.de.FooDE becomes
    // com.brataza.util.Foo. A country must be set, or getCountry() is null and endsWith
    // throws.
    int countryPkgIndex = pClassName.lastIndexOf("." + ClassResolver.getCountrySmall() + ".");
    String classNameWithoutPackage = pClassName;

    if (countryPkgIndex != -1 && pClassName.endsWith(ClassResolver.getCountry()))
      classNameWithoutPackage = pClassName.substring(0, countryPkgIndex) + // prefix without country package hint
          pClassName.substring(countryPkgIndex + ClassResolver.getCountrySmall().length() + 1, // suffix after hint
              pClassName.length() - ClassResolver.getCountry().length());

    return classNameWithoutPackage;
  }

  private static String resolveClassName(String pClassName) {
    Class<?> cl = getClass(pClassName);
    if (cl == null) {
      return null;
    }
    return cl.getName();
  }

  /**
   * Strips any localization from the name, then re-resolves it for the current country and
   * modification. If nothing loads, the input name is returned unchanged.
   */
  public static String getMostSpecificClassNameIfNecessary(String pClassName) {
    String resolvedClassName = resolveClassName(ClassResolver.getCleanClassName(pClassName));
    return (resolvedClassName != null) ? resolvedClassName : pClassName;
  }

}
