/*
 * Command-line tool that reads a properties-style file named by the first argument. It writes the
 * key names, comma-joined on one line, to the same name plus ".temp", replacing any existing file.
 */
package com.brataza.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class ReadConfigProperties
{
  public static final void main(String[] args)
  {
    try
    {
      String propertiesFileName = args[0];
      writeKeyNames(propertiesFileName);
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private static void writeKeyNames(String filename) throws IOException
  {
    BufferedReader reader = new BufferedReader(new FileReader(filename));
    String properties = "";
    String line;

    while ((line = reader.readLine()) != null)
    {
      if(line.trim().length() == 0)
        continue;
      // Anything after the first '#' is dropped, even inside a value. For example, "a = 1 # x"
      // keeps "a = 1 ", which yields key "a".
      if(line.indexOf("#") >= 0)
        line = line.substring(0,line.indexOf("#"));
      // A position greater than 0 skips lines that start with '='. Lines without '=' add nothing.
      if(line.indexOf("=") > 0)
      {
        String property = line.substring(0,line.indexOf("="));
        properties += (properties.length() > 0)?","+property.trim():property.trim();
      }      
    }
  
    reader.close();
    
    PrintWriter writer = new PrintWriter(new FileWriter(filename+".temp"));
    writer.println(properties);
    writer.close();
  }
}
