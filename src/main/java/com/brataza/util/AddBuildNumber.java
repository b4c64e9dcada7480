/*
 * Command-line tool that rewrites a file named relative to the working directory. On each line it
 * adds one to the integer between the first '=' and the first ';'.
 */
package com.brataza.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Increments the numbers between '=' and ';' in the given file.
 */
public class AddBuildNumber
{
	public static void main(String[] args) throws IOException
    {
    	// args[0] is required and is joined with '/' onto the user.dir property.
    	incrementBuildNumber(System.getProperty("user.dir")+"/"+args[0]);
    }

   	private static void incrementBuildNumber(String version) throws IOException
   	{
    	BufferedReader reader=new BufferedReader(new FileReader(version));
    	String newcontent="";
    	String line=null;
    
		while ( (line=reader.readLine()) != null)
		{
	    	// Blank lines are dropped from the rewritten file.
	    	if(line.trim().length()==0) continue;
        
	    	StringBuffer oldline = null;
	       	oldline=new StringBuffer(line);
	       	int index1=line.indexOf('=');
	       	int index2=line.indexOf(';');
        
	       	// 'build=41;' becomes 'build=42;'. Text there that is not an integer throws
	       	// NumberFormatException before anything is written.
	       	if(index1!=-1 && index2!=-1)
	           	oldline=oldline.replace(index1+1,index2,String.valueOf(Integer.parseInt(line.substring(index1+1,index2).trim())+1));
        
	       	newcontent+=oldline+"\n";
		}
		
        reader.close();
  
        PrintWriter pw=new PrintWriter(new FileWriter(version));
        // println adds one more newline after the last line's own newline.
        pw.println(newcontent);
        pw.close();
   	}

}
