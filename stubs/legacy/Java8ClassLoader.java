package legacy;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Stand-in for the application class loader of a Java 8 runtime, which was a URLClassLoader over
 * the entries of java.class.path. Start the JVM with -Djava.system.class.loader=legacy.Java8ClassLoader:
 * the project's classes are then loaded by a URLClassLoader whose parent is the platform class
 * loader, and classes of packages such as sun.text.resources are found on the class path.
 */
public class Java8ClassLoader extends URLClassLoader {

  /**
   * @param parent the JVM's own application class loader; its parent, the platform class loader,
   *          becomes the parent of this one
   */
  public Java8ClassLoader(ClassLoader parent) throws MalformedURLException {
    super(classPath(), parent.getParent());
  }

  private static URL[] classPath() throws MalformedURLException {
    String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
    URL[] urls = new URL[entries.length];
    for (int i = 0; i < entries.length; i++)
      urls[i] = new File(entries[i]).toURI().toURL();
    return urls;
  }
}
